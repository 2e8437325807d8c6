/*
 * Bundles a DataSnapshot, an integer event code and a string named prevName into one mutable value
 * object; the constructor stores all three in public fields.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.rxdata;

import com.google.firebase.database.DataSnapshot;

/**
 * <p>Child事件的封装类</p>
 *
 */
public class FirebaseChildEvent {

    public DataSnapshot snapshot;
    public int eventType;
    public String prevName;

    public FirebaseChildEvent(DataSnapshot snapshot, int eventType, String prevName) {
        this.snapshot = snapshot;
        this.eventType = eventType;
        this.prevName = prevName;
    }
}
