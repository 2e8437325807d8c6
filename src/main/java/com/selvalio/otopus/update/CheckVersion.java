/*
 * Decides from a device's text replies whether its firmware is older than the bundled v.1.0.2 and,
 * if so, calls the callback's update. A "pin" reply, or "ok" outside a check, runs checkMac, which
 * uses the version DataManager stored for that MAC address or sends ">ver\r\n" to ask the device.
 * The following "v." reply is compared in receive while updating is set, or in directCheckVersion
 * without that condition.
 */
package com.selvalio.otopus.update;

import android.text.TextUtils;

import com.selvalio.otopus.data.db.DataManager;

public class CheckVersion {
    /**
     * Set while a version query is pending; receive compares "v." replies only then.
     */
    private boolean updating;
    public String macAddr;
    private CheckCallBack mCallBack;


    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public void setMacAddr(String mac) {
        this.macAddr = mac;
    }

    public void setCallBack(CheckCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void receive(String value,String macAddress){
        if (!TextUtils.isEmpty(value)) {
            if (value.contains("pin") || (value.contains("ok") && !updating)) {
                setMacAddr(macAddress);
                checkMac();
            } else if (value.contains("v.") && updating) {
                if(TextUtils.isEmpty(macAddr)){
                    setMacAddr(macAddress);
                }
                // v.1.0.2 gives 10002; "v.1.0.1\r\n" loses its line breaks and gives 10001, so an
                // update is requested. A result of 0 means a parse failed, and nothing is decided.
                int localVer = versinStr2Int("v.1.0.2");
                int receVer = versinStr2Int(value.replaceAll("\r|\n", ""));
                if (localVer == 0 || receVer == 0) {
                    return;
                }

                // The first version seen for a MAC address is stored; it is overwritten only once
                // the device is at or above the bundled version.
                int count = DataManager.getInstance().getUpdateRecordCount(macAddress);
                if (count == 0) {
                    DataManager.getInstance().insertUpdateRecord(macAddress, value);
                }
                if (receVer < localVer) {
                    if (mCallBack != null)
                        mCallBack.update(macAddress);
                } else {
                    updating = false;
                    DataManager.getInstance().updateUpdateRecord(macAddress, value);
                }
            }
        }
    }

    /**
     * Returns true only when the device is older and a callback received update.
     */
    public boolean directCheckVersion(String value,String macAddress) {

        if (TextUtils.isEmpty(value)) {

            return false;
        }

        if (!value.contains("v.")) {

            return false;

        }

        if (TextUtils.isEmpty(macAddr)) {

            setMacAddr(macAddress);

        }

        int localVer = versinStr2Int("v.1.0.2");

        int receVer = versinStr2Int(value.replaceAll("\r|\n", ""));

        if (localVer == 0 || receVer == 0) {

            return false;

        }

        int count = DataManager.getInstance().getUpdateRecordCount(macAddress);

        if (count == 0) {

            DataManager.getInstance().insertUpdateRecord(macAddress, value);

        }

        if (receVer < localVer) {

            if (mCallBack != null) {

                mCallBack.update(macAddress);

                return true;

            }

        } else {

            updating = false;

            DataManager.getInstance().updateUpdateRecord(macAddress, value);

        }

        return false;

    }

    /**
     * With a stored record, an empty version clears updating, and an older one sets it and
     * re-queries. With no record, the device is queried when a callback is set. An empty macAddr
     * does nothing.
     */
    private void checkMac(){
        if (!TextUtils.isEmpty(macAddr)) {
            int count = DataManager.getInstance().getUpdateRecordCount(macAddr);
            if (count > 0) {
                String version = DataManager.getInstance().getUpdateVersion(macAddr);
                if (TextUtils.isEmpty(version)) {
                    updating = false;
                } else {
                    int localVer = versinStr2Int("v.1.0.2");
                    int receVer = versinStr2Int(version.replaceAll("\r|\n", ""));
                    if (localVer == 0 || receVer == 0) {
                        return;
                    }
                    if (receVer < localVer) {
                        updating = true;
                        mCallBack.send(">ver\r\n".getBytes(), macAddr);
                    } else {
                        updating = false;
                    }
                }

            } else {
                if (mCallBack != null) {
                    updating = true;
                    mCallBack.send(">ver\r\n".getBytes(), macAddr);
                }
            }

        }
    }

    /**
     * Four dot parts keep the last three as two-digit groups ("v.1.0.2" → 10002). Other forms drop
     * dots and v/V, so "1.2" → 12. A parse failure returns 0.
     */
    public int versinStr2Int(String versionStr) {
        String[] rs = versionStr.split("\\.");
        int localInt = 0;
        try {
            if (rs.length == 4) {
                String ver = String.format("%02d%02d%02d", Integer.valueOf(rs[1]), Integer.valueOf(rs[2]), Integer.valueOf(rs[3]));
                localInt = Integer.valueOf(ver);
            } else {
                localInt = Integer.valueOf(versionStr.replace(".", "").replaceAll("V", "").replaceAll("v", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return localInt;
    }


    public interface CheckCallBack {
        void update(String macAddr);

        void send(byte[] value, String type);
    }
}
