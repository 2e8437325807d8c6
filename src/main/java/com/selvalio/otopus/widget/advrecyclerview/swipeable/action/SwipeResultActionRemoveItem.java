/*
 * Abstract swipe result action that passes fixed code 1 to its base; it must be subclassed before
 * use.
 */
package com.selvalio.otopus.widget.advrecyclerview.swipeable.action;

public abstract class SwipeResultActionRemoveItem extends SwipeResultAction {
    public SwipeResultActionRemoveItem() {
        super(1);
    }
}
