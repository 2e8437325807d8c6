/*
 * Holds a category's English name and resource id; resId 0 means none.
 */
package com.selvalio.otopus.utils.constant;

public class ResItem {
    public String name;
    public int resId;
}
