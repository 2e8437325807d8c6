/*
 * Adapter callbacks that report which swipe reaction a touch point allows and set a holder's swipe
 * background.
 */
package com.selvalio.otopus.widget.advrecyclerview.swipeable;

import android.support.v7.widget.RecyclerView;

public interface BaseSwipeableItemAdapter<T extends RecyclerView.ViewHolder> {
    int onGetSwipeReactionType(T holder, int position, int x, int y);
    void onSetSwipeBackground(T holder, int position, int type);
}
