/*
 * Contract for an adapter to move an item between positions or remove one at a position.
 */
package com.selvalio.otopus.widget.draghelper;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
