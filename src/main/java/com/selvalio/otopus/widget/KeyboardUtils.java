/*
 * Reports soft keyboard show and hide events for an activity by watching the height of the
 * window's visible display frame on each global layout pass. register stores the callback and
 * attaches the layout listener; unregister detaches that same listener object, which is created
 * once per instance.
 */
package com.selvalio.otopus.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class KeyboardUtils {
    private WeakReference<Activity> activity;

    final View decorView;
    final int MIN_KEYBOARD_HEIGHT_PX = 150;
    private KeyboardListener listener;


    public KeyboardUtils(Activity ctx) {
        activity = new WeakReference<Activity>(ctx);
        // The passed activity must be non-null, since its decor view is read immediately.
        decorView = activity.get().getWindow().getDecorView();
    }

    public void register(KeyboardListener listener) {
        this.listener = listener;
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }


    public void unregister() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }


    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private final Rect windowVisibleDisplayFrame = new Rect();
        // Zero until the first layout pass, which only records a baseline and fires no callback.
        private int lastVisibleDecorViewHeight;

        @Override
        public void onGlobalLayout() {

            decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
            final int visibleDecorViewHeight = windowVisibleDisplayFrame.height();

            if (lastVisibleDecorViewHeight != 0) {
                // A change must exceed 150 px either way to count. For example, a drop from 1800
                // to 1000 fires onKeyboardShown, and a rise from 1000 to 1800 fires
                // onKeyboardHidden.
                if (lastVisibleDecorViewHeight > visibleDecorViewHeight + MIN_KEYBOARD_HEIGHT_PX) {

                    // The keyboard height is the part of the decor view below the visible frame's
                    // bottom edge.
                    final int currentKeyboardHeight = decorView.getHeight() - windowVisibleDisplayFrame.bottom;

                    listener.onKeyboardShown(currentKeyboardHeight);
                } else if (lastVisibleDecorViewHeight + MIN_KEYBOARD_HEIGHT_PX < visibleDecorViewHeight) {
                    listener.onKeyboardHidden();
                }
            }

            lastVisibleDecorViewHeight = visibleDecorViewHeight;
        }
    };

    public interface KeyboardListener {
        void onKeyboardShown(int heightPx);

        void onKeyboardHidden();
    }
}
