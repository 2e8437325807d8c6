/*
 * Persisted model button carrying a key name, a show name, an icon, a language map, an enable flag
 * and an ordered list of IR code strings. The list can be replaced whole, read or set by index,
 * appended to or cleared.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist;

import java.util.List;
import java.util.Map;

public interface IIRModelButton extends IPersistObject {
    String getKeyName();

    String getShowName();

    void setKeyName(String keyname);

    void setKeyLanguage(Map<String, String> keyLanguage);

    String getIconName();

    void setIconName(String iconname);

    int getIRCodeCount();

    List<String> getIRCode();

    void setIRCode(List<String> ircode);

    String getIRCode(int index);

    void setIRCode(String ircode, int index);

    void clearIRCode();

    void addIRCode(String ircode);

    boolean getIsEnable();

}
