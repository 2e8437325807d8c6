/*
 * Swipe adapter variant that works through int codes: onSwipeItem returns an int, and a separate
 * callback receives both result and reaction.
 */
package com.selvalio.otopus.widget.advrecyclerview.swipeable;

import android.support.v7.widget.RecyclerView;

public interface LegacySwipeableItemAdapter<T extends RecyclerView.ViewHolder> extends BaseSwipeableItemAdapter<T> {
    int onSwipeItem(T holder, int position, int result);
    void onPerformAfterSwipeReaction(T holder, int position, int result, int reaction);
}
