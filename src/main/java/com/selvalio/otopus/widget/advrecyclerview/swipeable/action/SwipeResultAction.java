package com.selvalio.otopus.widget.advrecyclerview.swipeable.action;

/**
 * What a finished swipe does. resultType is 0 for the default, 1 to remove the item, 2 to move it
 * out to the swiped side.
 */
public abstract class SwipeResultAction {

    public final int resultType;

    protected SwipeResultAction(int resultType) {
        this.resultType = resultType;
    }
}
