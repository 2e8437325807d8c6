/*
 * Marker annotation with no members; source retention means it never reaches compiled classes.
 */
package com.selvalio.otopus.widget.advrecyclerview.swipeable.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SwipeableItemResults {}
