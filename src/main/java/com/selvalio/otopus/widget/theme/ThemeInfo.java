/*
 * Pairs a resource id with the ThemeEditor kind code it is applied as.
 */
package com.selvalio.otopus.widget.theme;

public class ThemeInfo {

    public int resId;

    public int type;

}
