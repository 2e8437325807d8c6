/*
 * Swipe adapter variant whose onSwipeItem returns a SwipeResultAction object instead of an int
 * code.
 */
package com.selvalio.otopus.widget.advrecyclerview.swipeable;

import android.support.v7.widget.RecyclerView;

import com.selvalio.otopus.widget.advrecyclerview.swipeable.action.SwipeResultAction;

public interface SwipeableItemAdapter<T extends RecyclerView.ViewHolder> extends BaseSwipeableItemAdapter<T> {
    SwipeResultAction onSwipeItem(T holder, int position, int result);
}
