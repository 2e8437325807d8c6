/*
 * Persisted IR key holding a key name, an icon name and a String-to-String language map that the
 * two language-name getters read from.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist;

import java.util.Map;

@SuppressWarnings("ALL")
public interface IIRKey extends IPersistObject {
    String getKeyName();

    void setKeyName(String keyname);

    String getIconName();

    void setIconName(String iconname);

    Map<String, String> getIRKeyLanguage();

    void setIRKeyLanguage(Map<String, String> keyLanguage);

    //获取指定语言的名字
    String getLanguageName(String language);

    //获取当前语言的名字
    String getCurLanguageName();

}
