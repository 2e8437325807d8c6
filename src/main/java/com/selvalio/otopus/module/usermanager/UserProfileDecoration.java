package com.selvalio.otopus.module.usermanager;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of the given px under each row of the profile list; the page shows through as a divider.
 */
public class UserProfileDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public UserProfileDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
