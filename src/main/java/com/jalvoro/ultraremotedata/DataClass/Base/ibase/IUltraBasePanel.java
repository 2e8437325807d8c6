/*
 * Contract for panel storage at two levels: whole panels addressed by panel name, and single
 * UltraBasePanelKey entries addressed by panel name plus key name. Reads come in absSelect forms
 * returning rx Observables and absGet forms returning values directly. Inserts, updates and
 * deletes exist for both levels.
 */
package com.jalvoro.ultraremotedata.DataClass.Base.ibase;

import com.jalvoro.ultraremotedata.DataClass.Base.UltraBasePanel;
import com.jalvoro.ultraremotedata.DataClass.Base.UltraBasePanel.UltraBasePanelKey;

import java.util.Map;

import rx.Observable;

public interface IUltraBasePanel {

    /**
     * Emits one UltraBasePanelKey for the named panel and key, the Observable counterpart of the
     * next method.
     */
    Observable<UltraBasePanelKey> absSelectUltraBasePanelMapByPanelNameAndKeyName(String panel_name, String key_name);

    UltraBasePanelKey absGetUltraBasePanelKeyMapByPanelNameAndKeyName(String panel_name, String key_name);

    Observable<Map<String, UltraBasePanel>> absSelectUltraBasePanel();

    Map<String, UltraBasePanel> absGetUltraBasePanelMapAll();

    Map<String, UltraBasePanel> absGetUltraBasePanelMapByPanelName(String str_panel_name);

    Observable<UltraBasePanel> absSelectUltraBasePanelByPanelName(String panel_name);

    UltraBasePanel absGetUltraBasePanelByPanelName(String panel_name);

    /**
     * Panel insert forms differ in returning Observable<Integer>, Observable<String>, or nothing.
     */
    Observable<Integer> absInsertUltraBasePanelByPanelName(String str_panel_name, UltraBasePanel mUltraBasePanel);

    Observable<String> absInsertUltraBasePanelRestKey(String str_panel_name, UltraBasePanel mUltraBasePanel);

    void absInsertUltraBasePanelNoReplyByPanelName(String str_panel_name, UltraBasePanel mUltraBasePanel);

    void absInsertUltraBasePanelKeyByPanelNameAndPanelKey(String str_panel_name, String str_panel_key, UltraBasePanelKey mUltraBasePanelKey);

    /**
     * This overload takes two name strings, str_pic_panel_name and str_panel_name, where the next
     * overload takes one.
     */
    void absUpdateUltraBasePanelByPanelName(String str_pic_panel_name, String str_panel_name, UltraBasePanel mUltraBasePanel);

    void absUpdateUltraBasePanelByPanelName(String str_panel_name, UltraBasePanel mUltraBasePanel);

    void absUpdateUltraBasePanelKeyByPanelNameAndPanelKey(String str_panel_name, String str_panel_key, UltraBasePanelKey mUltraBasePanelKey);

    void absDeleteUltraBasePanelByPanelName(String str_panel_name);

    void absDeleteUltraBasePanelKeyByPanelNameAndPanelKey(String str_panel_name, String str_panel_key);

}
