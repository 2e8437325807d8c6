/*
 * Maps any view nested inside a RecyclerView row back to that row. Both lookups climb the same
 * parent chain. One stops at the nearest RecyclerView ancestor, and the other stops at the
 * ancestor sitting directly under it. getViewHolder joins the two results and asks that
 * RecyclerView for the row's ViewHolder. A null view, or a chain that reaches a non-View parent
 * before any RecyclerView (a detached view or the window root), yields null.
 */
package com.selvalio.otopus.widget.advrecyclerview.utils;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

public class RecyclerViewAdapterUtils {
    private RecyclerViewAdapterUtils() { }

    public static RecyclerView getParentRecyclerView(@Nullable View view) {
        if (view == null) {
            return null;
        }

        final ViewParent parent = view.getParent();

        if (parent instanceof RecyclerView) {
            return (RecyclerView) parent;
        } else if (parent instanceof View) {
            return getParentRecyclerView((View) parent);
        } else {
            return null;
        }
    }

    public static View getParentViewHolderItemView(@Nullable View view) {
        if (view == null) {
            return null;
        }

        final ViewParent parent = view.getParent();

        // A view whose parent is the RecyclerView is itself the row view; for example, a button
        // inside a LinearLayout row climbs once and gives back the LinearLayout.
        if (parent instanceof RecyclerView) {
            return view;
        } else if (parent instanceof View) {
            return getParentViewHolderItemView((View) parent);
        } else {
            return null;
        }
    }

    public static RecyclerView.ViewHolder getViewHolder(@Nullable View view) {
        final RecyclerView rv = getParentRecyclerView(view);
        final View rvChild = getParentViewHolderItemView(view);

        if ((rv == null) || (rvChild == null)) {
            return null;
        } else {
            return rv.getChildViewHolder(rvChild);
        }
    }
}
