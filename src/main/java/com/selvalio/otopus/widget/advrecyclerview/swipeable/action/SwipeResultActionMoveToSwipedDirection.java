/*
 * Abstract swipe result action that passes fixed code 2 to its base; it must be subclassed before
 * use.
 */
package com.selvalio.otopus.widget.advrecyclerview.swipeable.action;

public abstract class SwipeResultActionMoveToSwipedDirection extends SwipeResultAction {
    public SwipeResultActionMoveToSwipedDirection() {
        super(2);
    }
}
