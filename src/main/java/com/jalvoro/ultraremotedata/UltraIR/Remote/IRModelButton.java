package com.jalvoro.ultraremotedata.UltraIR.Remote;

import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteValue;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRModelButton;
import com.jalvoro.ultraremotedata.UltraIR.PersistObject;
import com.jalvoro.ultraremotedata.util.CheckUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One button value of the remote-value table, tied to an IRKey by key_name. Name, icon and
 * language calls go to that key, so they change it for every button with the same key name.
 */
public class IRModelButton extends PersistObject implements IIRModelButton {
    public final static UltraEnumTable IR_TABLE_NAME = UltraEnumTable.ULTRA_TABLE_REMOTE_VALUE;

    private IRKey irKey;

    private UltraRemoteValue.UltraRemoteValueData ultraRemoteValueData;

    //Creates a button for the key name, looking up or creating its IRKey.
    //@param: the key_name of remote, Such as BTN_CH_Plus.
    public IRModelButton(String key_name) {
        ultraRemoteValueData = new UltraRemoteValue.UltraRemoteValueData();
        super.setName(key_name);
        // The IRKey is looked up or created on every construction, so building a button can create
        // a key.
        irKey = IRKey.getIRKey(key_name);
        if (irKey == null) {
            irKey = IRKey.newIRKey(key_name);
        }
    }

    /**
     * data must be non-null; its key_name supplies both the button name and the key.
     */
    public IRModelButton(Object uuid, UltraRemoteValue.UltraRemoteValueData data) {
        this.uuid = uuid;
        ultraRemoteValueData = data;
        irKey = IRKey.getIRKey(data.key_name);
        if (irKey == null) {
            irKey = IRKey.newIRKey(data.key_name);
        }
        super.setName(data.key_name);
    }

    public IRModelButton(UltraRemoteValue.UltraRemoteValueData data) {
        // A new uuid is derived from the key name, unlike the constructor that receives a stored
        // uuid.
        uuid = generateUuid(this, data.key_name);
        name = data.key_name;
        ultraRemoteValueData = data;
        irKey = IRKey.getIRKey(data.key_name);
        if (irKey == null) {
            irKey = IRKey.newIRKey(data.key_name);
        }
        super.setName(data.key_name);
    }

    //Not implemented; always returns null.
    @Override
    public List<String> getIRCode() {
        return null;
    }

    @Override
    public boolean getIsEnable() {
        // A button counts as enabled only when some code text is stored; null or empty value_data
        // means disabled.
        if (ultraRemoteValueData != null && ultraRemoteValueData.value_data != null && ultraRemoteValueData.value_data.length() > 0) {
            return true;
        }
        return false;
    }

    //Not implemented; always returns null.
    @Override
    public String getIRCode(int position) {
        return null;
    }

    //Only checks that the value data exists; the codes are not stored.
    @Override
    public void setIRCode(List<String> codeList) {
        CheckUtils.checkNull(ultraRemoteValueData);
    }

    //Not implemented.
    @Override
    public void setIRCode(String code, int position) {

    }

    //Add IRCode, joined to the existing codes with ';'.
    //@param: Add the String of IRCode.
    @Override
    public void addIRCode(String codeStr) {
        CheckUtils.checkNull(ultraRemoteValueData);
        // Codes are kept as one ';'-joined string: adding "A" then "B" gives "A;B". An empty
        // value_data takes the code alone.
        if (ultraRemoteValueData.value_data == null || ultraRemoteValueData.value_data.isEmpty()) {
            ultraRemoteValueData.value_data = codeStr;
        } else {
            ultraRemoteValueData.value_data = ultraRemoteValueData.value_data + ";" + codeStr;
        }
    }

    //Not implemented.
    @Override
    public void clearIRCode() {

    }

    //Not implemented; always returns 0.
    @Override
    public int getIRCodeCount() {
        return 0;
    }

    //Get the remote control key name in current language.
    //@return: key name
    @Override
    public String getShowName() {
        return irKey.getCurLanguageName();
    }





    //Set the remote control key names per language.
    //@param: language key name of map.
    @Override
    public void setKeyLanguage(Map<String, String> language) {
        irKey.setIRKeyLanguage(language);
    }

    //Get the remote control key name.
    //@return: : key name.
    @Override
    public String getKeyName() {
        return irKey.getKeyName();
    }

    //eg:BTN_VOL_DOWN
    //Set the remote control key name.
    //@param: Set the remote control keyname.
    @Override
    public void setKeyName(String keyName) {
        irKey.setKeyName(keyName);
    }

    //Get the icon name
    //@return: : The icon name.
    @Override
    public String getIconName() {
        return irKey.getIconName();
    }

    //Set the remote control key icon.
    //@param: Set remote control key the icon name.
    @Override
    public void setIconName(String icon) {
        irKey.setIconName(icon);
    }

    //Look up the IRKey.
    //@param: IRKey's key_name
    private IRKey getIRKey(String key_name) {
        return IRKey.getIRKey(key_name);
    }

    //Create the IRModelButton.
    //@param: key_name,such as BTN_VOL_DOWN...
    public static IRModelButton newIRModelButton(String key_name) {
        return new IRModelButton(key_name);
    }

    //Create the IRModelButton.
    public static IIRModelButton newIIRModelButton(String key_name) {
        return new IRModelButton(key_name);
    }

    /**
     * Filters value rows by model uuid and remote_model_name.
     */
    public static int queryIIRModelButtonList(String remoteModelUuid, String remoteName, IIPersistDataCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("ENUM_TABLE", IR_TABLE_NAME);
        map.put("unique_id", remoteModelUuid);
        map.put("remote_model_name", remoteName);
        return selectStatic(null, map, switchCallBack(callBack));
    }


}
