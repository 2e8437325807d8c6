/*
 * Fixed design screen size, 750 wide by 1134 high.
 */
package com.selvalio.otopus.utils;

public class WindowConstr {
    //750 ×1134
    public final static int SCREEN_WIDTH = 750;
    public final static int SCREEN_HEIGHT = 1134;
}
