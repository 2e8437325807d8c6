package com.selvalio.otopus.widget.theme;

public class ThemeSuffix {

    public static final int DEFAULT = 0x00;
    public static final int BLUE = 0x01;

    /**
     * Adds the "_blue" suffix for the blue theme, otherwise strips it from the name.
     */
    public static String addSuffix(int select, String resName) {
        String result;
        switch (select) {
            case BLUE:
                // Appends unconditionally, so text_blue becomes text_blue_blue.
                result = resName + "_blue";
                break;
            default:
                // Removes a trailing "_blue" suffix, so text_blue becomes text again.
                result = resName.endsWith("_blue")
                        ? resName.substring(0, resName.length() - "_blue".length()) : resName;
                break;
        }
        return result;
    }
}
