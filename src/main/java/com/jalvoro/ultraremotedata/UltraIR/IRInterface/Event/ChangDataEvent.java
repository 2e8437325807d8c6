/*
 * A change notification made of a numeric id, a one-byte source and a one-byte error code, all
 * public and set by the constructor.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface.Event;

public class ChangDataEvent {
    public int id;
    public byte irEventSrc;
    public byte irErrorCode;

    public ChangDataEvent(int id, byte irEventSrc, byte irErrorCode) {
        this.id = id;
        this.irEventSrc = irEventSrc;
        this.irErrorCode = irErrorCode;
    }
}
