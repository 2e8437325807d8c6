/*
 * Integer codes for general remote-control keys, covering TV, player, navigation, colour, digit
 * and climate buttons. Every value from 1 to 59 is used once, with no gaps or repeats, so each
 * code identifies one key.
 */
package com.selvalio.otopus.constr;

public class Keys {
    /**
     * POWER is 1 here, the same value as AirConKeys.KEY_POWER.
     */
    public static final int POWER = 1;
    public static final int VOLUME_DOWN = 2;
    public static final int VOLUME_UP = 3;
    public static final int FAV = 4;
    public static final int INPUT = 5;
    public static final int CHANNEL_UP = 6;
    public static final int CHANNEL_DOWN = 7;
    public static final int PLAY = 8;
    public static final int STOP = 9;

    public static final int MENU = 10;
    public static final int BACK = 11;
    public static final int MUTE = 12;

    /**
     * The direction keys run 13 to 16 and are followed by OK at 17.
     */
    public static final int UP = 13;
    public static final int DOWN = 14;
    public static final int LEFT = 15;
    public static final int RIGHT = 16;
    public static final int OK = 17;

    public static final int COLOR_RED = 18;
    public static final int COLOR_GREEN = 19;
    public static final int COLOR_YELLOW = 20;
    public static final int COLOR_BLUE = 21;

    /**
     * The digits run from NUM1 at 22 to NUM9 at 30, and NUM0 comes last at 31. So digit d from 1
     * to 9 maps to 21 + d, and zero must be handled separately.
     */
    public static final int NUM1 = 22;
    public static final int NUM2 = 23;
    public static final int NUM3 = 24;
    public static final int NUM4 = 25;
    public static final int NUM5 = 26;
    public static final int NUM6 = 27;
    public static final int NUM7 = 28;
    public static final int NUM8 = 29;
    public static final int NUM9 = 30;
    public static final int NUM0 = 31;

    public static final int SUBTITLE = 32;
    public static final int AUDIO = 33;
    public static final int PREVIOUS = 34;
    public static final int NEXT = 35;

    public static final int REWIND = 36;
    public static final int FORWARD = 37;
    public static final int HOME = 38;
    public static final int STAR = 39;
    public static final int CUSTOM = 40;
    public static final int MAGNIFY = 41;
    public static final int FREEZE = 42;
    public static final int FOCUS = 43;
    /**
     * These climate keys have their own numbers, unlike AirConKeys. For example, MODE is 45 here
     * but KEY_MODE is 4 there, so the two sets cannot be mixed.
     */
    public static final int FAN = 44;
    public static final int MODE = 45;
    public static final int SWING = 46;
    public static final int TEMP_UP = 47;
    public static final int TEMP_DOWN = 48;
    public static final int ROKU_BACK = 49;
    public static final int ROKU_REPLAY = 50;
    public static final int PAUSE = 51;
    /**
     * POWER_OFF has its own code, 52, separate from the POWER key at 1.
     */
    public static final int POWER_OFF = 52;
    public static final int OPEN = 53;
    public static final int CHANNEL = 54;
    public static final int AV = 55;

    /**
     * Values must stay unique across the class, so a new key needs the next free number, 60.
     */
    public static final int COLOR_PURPLE = 56;
    public static final int VIDEO = 57;
    public static final int EPG = 58;
    public static final int EXIT = 59;
}
