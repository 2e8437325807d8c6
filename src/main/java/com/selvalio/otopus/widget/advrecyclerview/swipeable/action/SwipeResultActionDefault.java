/*
 * Concrete swipe result action that passes the fixed code 0 to its base.
 */
package com.selvalio.otopus.widget.advrecyclerview.swipeable.action;

public class SwipeResultActionDefault extends SwipeResultAction {
    public SwipeResultActionDefault() {
        super(0);
    }
}
