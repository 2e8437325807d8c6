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
                // Removes every "_blue" occurrence, so text_blue becomes text again.
                result = resName.replace("_blue", "");
                break;
        }
        return result;
    }
}
