package com.selvalio.otopus.widget.advrecyclerview.animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The home grid's item animator: the support library's default add, remove, move and change
 * animations.
 */
public class RefactoredDefaultItemAnimator extends DefaultItemAnimator {
}
