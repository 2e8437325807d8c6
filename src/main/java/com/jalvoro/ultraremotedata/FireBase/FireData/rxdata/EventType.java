/*
 * Integer codes 1 to 4 for the child added, changed, removed and moved event kinds, as plain
 * constants.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.rxdata;

/**
 * <p>ChildMove，ChildChanged，ChildAdded，ChildRemove事件类型的枚举</p>
 *
 */
public class EventType {
    public static final int CHILD_ADDED = 1;
    public static final int CHILD_CHANGED = 2;
    public static final int CHILD_REMOVED = 3;
    public static final int CHILD_MOVED = 4;
}
