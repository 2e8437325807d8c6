/*
 * Hooks a view holder gets when selected and when cleared again.
 */
package com.selvalio.otopus.widget.draghelper;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();
    void onItemClear();
}
