/*
 * Marker annotation with no members, kept only in source; lint's UniqueConstants check is
 * suppressed on it.
 */
package com.selvalio.otopus.widget.advrecyclerview.swipeable.annotation;

import android.annotation.SuppressLint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@SuppressLint("UniqueConstants")
public @interface SwipeableItemReactions {}
