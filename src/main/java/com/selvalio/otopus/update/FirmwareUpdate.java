/*
 * Runs a firmware update over a byte-writing callback: the constructor loads an asset image and
 * its CRC16, then firmwareUpdateStart or getVersionStart sends a pin code and each device reply
 * advances a step machine. Replies reach resultDataOpter as CR LF terminated lines: "0: ok" moves
 * on, a "v." line decides whether to update, failure texts end the run, and other lines give the
 * offset the device acknowledged. The image is sent on a separate thread in runSendDataTime, which
 * shares the offsets, outstanding-packet map and exit flag with the reply handler. Progress and
 * results go to sendUpdateInfo.
 */
package com.selvalio.otopus.update;

import android.content.Context;
import android.os.SystemClock;

import com.selvalio.otopus.update.internal.BluetensShell;
import com.selvalio.otopus.update.internal.ControlDeviceCallBack;
import com.selvalio.otopus.update.internal.CrcTest;
import com.selvalio.otopus.update.internal.EnumCmd;
import com.selvalio.otopus.update.internal.TBluetensFormat;
import com.selvalio.otopus.update.internal.XByteFormat;
import com.jalvoro.ultraremotedata.util.KLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirmwareUpdate {

    private static final String TAG = "FirmwareUpdate";

    /**
     * Steps of the update sequence, advanced by changFuUpdateOpterState; the same codes are passed
     * as the first argument of sendUpdateInfo so the listener knows which step a report belongs
     * to.
     */
    public static final byte FU_UPDATE_OPTER_STATE = 0;
    public static final byte FU_UPDATE_OPTER_PING_CODE = 1;
    public static final byte FU_UPDATE_OPTER_VERSION = 2;
    public static final byte FU_UPDATE_OPTER_SEND_OTA_INFO = 3;
    public static final byte FU_UPDATE_OPTER_SEND_OTA_DATA = 4;
    public static final byte FU_UPDATE_OPTER_UPDATE_SUCCESS = 5;
    public static final byte FU_UPDATE_OPTER_UPDATE_FAIL = 6;

    private static final int FU_CHECK_SEND_BLOCK_SIZE =  40* 1024;
    /**
     * Compared against a byte difference, so the sender waits while it is 64 bytes (four 16-byte
     * packets) or more ahead of the last acknowledged offset.
     */
    private static final int FU_CHECK_SEND_BLOCK_MAX_COUNT = 64;
    /**
     * Payload bytes per OTA packet; also the step by which the send offset advances.
     */
    private static final byte FU_BLE_SEND_BLOCK_MAX = 16;

    private byte mFuUpdateOpterState = 0;

    /**
     * Sub-state of the sender thread: sequential sending, or the resend phase used in the new
     * mode.
     */
    private byte mFuUpdateOpterSendOtaState = 0;

    private static final byte FU_UPDATE_OPTER_SEND_OTA_DATA_SEND = 0;
    private static final byte FU_UPDATE_OPTER_SEND_OTA_DATA_CLICK = 1;

    private long mFilelength = 0;
    private byte[] mFilebuffer;
    private short mFileCrcCode;

    /**
     * Byte offset of the next packet, written by the sender thread and read by the reply handler,
     * so both offsets are volatile.
     */
    private volatile long mSendDataOffsetIdx = 0;
    /**
     * Latest offset reported by the device, accepted only when not beyond the send offset.
     */
    private volatile long mResultDataOffsetIdx = 0;

    /**
     * Set from the device version when an update starts; enables per-packet acknowledgement
     * tracking in mSendIdxMap.
     */
    private boolean isNewUpdateModle;
    private boolean isGetVersion = false;
    /**
     * Stop flag checked by the sender thread between packets and during its waits; set by success,
     * failure and firmwareUpdateExit.
     */
    private volatile boolean isExitUpdate = false;
    /**
     * In the new mode, keys are offsets of packets sent but not yet acknowledged; numeric replies
     * remove them.
     */
    private ConcurrentHashMap<Integer, Boolean> mSendIdxMap = null;

    private String mPinCode;

    private ControlDeviceCallBack mCallBack;
    private TBluetensFormat mBluetensFormat = new BluetensShell();
    /**
     * Version check results: EXE_* when the check starts an update,
     * GET_* when the version is only queried. YES means the device firmware is older.
     */
    public final static byte FU_UPDATE_VERSION_EXE_IS_NO = 0;
    public final static byte FU_UPDATE_VERSION_EXE_IS_YES = 1;
    public final static byte FU_UPDATE_VERSION_GET_IS_NO = 2;
    public final static byte FU_UPDATE_VERSION_GET_IS_YES = 3;

    public static final String FU_LOCAL_VERSION = "v.1.0.2";


    /**
     * Reply markers matched with contains, except the version prefix, which must start the line.
     */
    private static final String FU_RESULT_UPDATE_OK = "0: ok";
    private static final String FU_RESULT_NOT_FOUND = "command not understood";
    private static final String FU_RESULT_GENERIAL_FAILURE = "generial failure";
    private static final String FU_RESULT_CRC_ERROR = "crc error";

    private static final String FU_RESULT_VERSION = "v.";

    private static final String FU_UPDATE_FILENAME = "otopus102.bin";
    private static final String FU_OLD_UPDATE_VERSION = "V.2.0.0";

    /**
     * Loads the named asset when it exists, otherwise the default file. The length comes from
     * available() and the buffer is filled by read() until full or the stream ends. On an IOException the buffer stays null
     * and the length 0.
     */
    public FirmwareUpdate(Context context , String version) {


        try {

            InputStream is = null;

            if (version != null && XByteFormat.isAssetsFileExist(context ,version)) {

                is = context.getAssets().open(version);

            } else {

                is = context.getAssets().open(FU_UPDATE_FILENAME);

            }

            mFilelength = is.available();

            mFilebuffer = new byte[(int) mFilelength];

            int readOff = 0;
            int readLen;
            while (readOff < mFilebuffer.length
                    && (readLen = is.read(mFilebuffer, readOff, mFilebuffer.length - readOff)) > 0) {
                readOff += readLen;
            }

            mFileCrcCode = CrcTest.CRC16_CCITT(mFilebuffer, (int) mFilelength, 0);

            KLog.d("CRC码值：" + (mFileCrcCode & 0xffff));

            is.close();

        } catch (FileNotFoundException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();

        }

    }

    public void setCallBack(ControlDeviceCallBack callBack) {

        mCallBack = callBack;

    }

    /**
     * Announces size and CRC, e.g. "-s=1600 -c=4660". The CRC is masked with 0xffff because short
     * is signed: a stored -1 is sent as 65535.
     */
    private boolean sendOtaFileInfoToIrCmd() {

        KLog.e(TAG, "发送 OTA 命令--1");

        String parament = "-s=" + String.valueOf(mFilelength) + " " + "-c=" + (mFileCrcCode & 0xffff);

        return sendSerialCmd(EnumCmd.COMMAND_OTA, parament);

    }

    /**
     * Only OTA, version and pin code commands are formatted and written; any other command, or no
     * callback, returns false.
     */
    private boolean sendSerialCmd(EnumCmd cmd, String args) {

        boolean isSendOk = false;

        byte[] data = null;

        switch (cmd) {

            case COMMAND_OTA:

            case COMMAND_VER:

            case COMMAND_PIN_CODE:

                data = mBluetensFormat.getFormatData(cmd, args);

                KLog.d(TAG, " sendSerialCmd: sendData:" + new String(data));

                if (mCallBack != null) {

                    isSendOk = mCallBack.writeData(data);

                }

                break;

            default:

                break;

        }

        return isSendOk;

    }

    /**
     * Performs the action for the step just entered. State 0 falls through to sending the pin
     * code. The data step clears the exit flag before starting the sender thread so an earlier
     * stop does not end it at once. Success and failure report 100 and set the exit flag, which
     * stops the sender at its next check.
     */
    private void runUpdateWithOpterState(byte state) {

        switch (state) {

            case FU_UPDATE_OPTER_STATE://0

            case FU_UPDATE_OPTER_PING_CODE://1

                sendSerialCmd(EnumCmd.COMMAND_PIN_CODE, mPinCode);

                break;

            case FU_UPDATE_OPTER_VERSION:

                sendSerialCmd(EnumCmd.COMMAND_VER, null);

                break;

            case FU_UPDATE_OPTER_SEND_OTA_INFO:

                sendOtaFileInfoToIrCmd();

                if (mCallBack != null) {

                    mCallBack.sendUpdateInfo(FU_UPDATE_OPTER_SEND_OTA_INFO, (int) (mFilelength), "update begin");

                }

                break;

            case FU_UPDATE_OPTER_SEND_OTA_DATA:

                isExitUpdate = false;

                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        KLog.d(TAG, " runSendDataTime start:");

                        runSendDataTime();

                    }

                }).start();

                break;

            case FU_UPDATE_OPTER_UPDATE_SUCCESS:

                if (mCallBack != null) {

                    mCallBack.sendUpdateInfo(FU_UPDATE_OPTER_UPDATE_SUCCESS, 100, "update success!");

                }

                isExitUpdate = true;

                KLog.d(TAG, "************** update end:" + System.currentTimeMillis() + " : ****************");

                break;

            case FU_UPDATE_OPTER_UPDATE_FAIL:

                if (mCallBack != null) {

                    mCallBack.sendUpdateInfo(FU_UPDATE_OPTER_UPDATE_FAIL, 100, "update fail!");

                }

                isExitUpdate = true;

                break;

            default:

                break;

        }
    }

    /**
     * Writes one packet of up to 16 bytes from updateIdx; the last is shorter, e.g. a 1000-byte
     * image at offset 992 sends 8 bytes. An offset at or past the end writes nothing and returns
     * false.
     */
    public boolean sendOtaUpdateData(long updateIdx) {

        boolean isSendOk = false;

        if (updateIdx < mFilelength) {

            int sendByteLen = (int) Math.min(mFilelength - updateIdx, FU_BLE_SEND_BLOCK_MAX);

            byte[] data = CrcTest.formatGetOtaPack(mFilebuffer, updateIdx, sendByteLen, updateIdx);

            if (mCallBack != null) {

                isSendOk = mCallBack.writeData(data);

            }
        }

        return isSendOk;
    }

    private boolean runUpdateSendOtaData(byte state, long updateIdx) {

        boolean isSendOk = false;

        switch (state) {

            case FU_UPDATE_OPTER_SEND_OTA_DATA_SEND:

                isSendOk = sendOtaUpdateData(updateIdx);

                break;

            default:

                break;

        }

        return isSendOk;
    }

    /**
     * Success moves one step forward and failure repeats the same step, except that failure while
     * sending data goes to the fail step. Success and fail return to 0, as does any unknown state.
     */
    private byte changFuUpdateOpterState(byte state, boolean isSuccess) {

        byte new_state = FU_UPDATE_OPTER_STATE;

        switch (state) {

            case FU_UPDATE_OPTER_STATE:

            case FU_UPDATE_OPTER_PING_CODE:

                if (isSuccess) {

                    new_state = FU_UPDATE_OPTER_VERSION;

                } else {

                    new_state = FU_UPDATE_OPTER_PING_CODE;

                }

                break;

            case FU_UPDATE_OPTER_VERSION:

                if (isSuccess) {

                    new_state = FU_UPDATE_OPTER_SEND_OTA_INFO;

                } else {

                    new_state = FU_UPDATE_OPTER_VERSION;

                }

                break;

            case FU_UPDATE_OPTER_SEND_OTA_INFO:

                if (isSuccess) {

                    new_state = FU_UPDATE_OPTER_SEND_OTA_DATA;

                } else {

                    new_state = FU_UPDATE_OPTER_SEND_OTA_INFO;

                }

                break;

            case FU_UPDATE_OPTER_SEND_OTA_DATA:

                if (isSuccess) {

                    new_state = FU_UPDATE_OPTER_UPDATE_SUCCESS;

                } else {

                    new_state = FU_UPDATE_OPTER_UPDATE_FAIL;

                }

                break;

            case FU_UPDATE_OPTER_UPDATE_SUCCESS:

            case FU_UPDATE_OPTER_UPDATE_FAIL:

                new_state = FU_UPDATE_OPTER_STATE;

                break;

            default:

                break;

        }

        return new_state;

    }

    private int calculateUpdateProgress() {

        int progress = 0;

        if (mFilelength == 0) {

            return progress;

        }

        if (isNewUpdateModle) {

            // New mode counts unacknowledged packets as not done. Example: 1600-byte file, offset
            // 800, 10 outstanding gives (800 - 160) × 100 / 1600 = 40. A missing or empty image
            // (length 0) shows 0.
            progress = (int) ((mSendDataOffsetIdx - (mSendIdxMap.size()) * FU_BLE_SEND_BLOCK_MAX) * 100 / mFilelength);

        } else {

            // Old mode is the share of bytes sent, e.g. offset 400 of a 1600-byte image gives 25.
            progress = (int) (mSendDataOffsetIdx * 100 / mFilelength);

        }

        return progress;
    }

    /**
     * Sender loop, run on its own thread. In the old mode it sends packets in order and returns
     * once the offset reaches the image length; in the new mode it then enters the resend phase
     * until the outstanding map is empty. It also returns when the exit flag is set or a write
     * fails, and neither path changes mFuUpdateOpterState.
     */
    public void runSendDataTime() {

        long dateOffIdxFlag = 0;

        int sendSize = 0;

        mFuUpdateOpterSendOtaState = FU_UPDATE_OPTER_SEND_OTA_DATA_SEND;

        if (isNewUpdateModle) {

            // The map is emptied so offsets from an earlier run do not count as outstanding.
            if (mSendIdxMap == null) {

                mSendIdxMap = new ConcurrentHashMap<>();

            } else {

                mSendIdxMap.clear();

            }
        }

        while (true) {
            KLog.d(TAG, "runSendDataTime isExitUpdate:" + isExitUpdate);

            if (isExitUpdate) {

                return;

            }

            if (mSendDataOffsetIdx >= mFilelength) {

                if (!isNewUpdateModle) {

                    return;

                } else if (mFuUpdateOpterSendOtaState != FU_UPDATE_OPTER_SEND_OTA_DATA_CLICK) {

                    // On first reaching the end, remember how many packets are still
                    // unacknowledged; the resend phase waits for this count to drop.
                    sendSize = mSendIdxMap.size();

                    mFuUpdateOpterSendOtaState = FU_UPDATE_OPTER_SEND_OTA_DATA_CLICK;

                }
            }
            boolean isReturn = false;

            switch (mFuUpdateOpterSendOtaState) {

                case FU_UPDATE_OPTER_SEND_OTA_DATA_SEND:

                    // Example: sent offset 128 and acknowledged 64 leave a gap of 64, so the loop
                    // below waits; an acknowledgement of 80 ends the wait.
                    if (mResultDataOffsetIdx > dateOffIdxFlag) {

                        dateOffIdxFlag = mResultDataOffsetIdx;

                    }

                    int _count = 0;

                    // wait for acknowledgements while too many blocks are outstanding
                    while (mSendDataOffsetIdx - dateOffIdxFlag >= FU_CHECK_SEND_BLOCK_MAX_COUNT) {
                        SystemClock.sleep(5);


                        if (mResultDataOffsetIdx > dateOffIdxFlag) {

                            dateOffIdxFlag = mResultDataOffsetIdx;
                        }


                        if (isExitUpdate) {

                            return;

                        }

                        // The wait is capped at 36 sleeps of 5 ms, about 180 ms, after which the
                        // next packet is sent without an acknowledgement.
                        _count++;

                        if (_count >= 36) {

                            break;

                        }
                    }

                    KLog.d(TAG, "1 _count :" + _count);

                    if (sendOtaUpdateData(mSendDataOffsetIdx)) {

                        KLog.d(TAG, "<<<< send end mSendDataOffsetIdx :" + mSendDataOffsetIdx);

                        if (isNewUpdateModle) {

                            // Recorded before the offset advances, so the key is the offset this
                            // packet was sent from, which a numeric reply removes.
                            mSendIdxMap.put((int) mSendDataOffsetIdx, false);

                        }

                        if (mCallBack != null) {

                            mCallBack.sendUpdateInfo(FU_UPDATE_OPTER_SEND_OTA_DATA, calculateUpdateProgress(), "update..." + calculateUpdateProgress() + "%");

                        }

                        mSendDataOffsetIdx += FU_BLE_SEND_BLOCK_MAX;


                    } else {

                        KLog.d(TAG, "1 mSendDataOffsetIdx:" + mSendDataOffsetIdx);
                        // A failed write ends the thread.
                        isReturn = true;

                    }

                    break;

                case FU_UPDATE_OPTER_SEND_OTA_DATA_CLICK:

                    KLog.d(TAG, " FU_UPDATE_OPTER_SEND_OTA_DATA_CLICK ***** size:" + mSendIdxMap.size());

                    int count1 = 0;

                    // Waits up to 18 × 10 ms for the map to shrink below the size remembered at
                    // the previous pass.
                    while (mSendIdxMap.size() >= sendSize) {

                        SystemClock.sleep(10);

                        if (isExitUpdate) {

                            return;

                        }

                        count1++;

                        if (count1 >= 18) {

                            break;

                        }
                    }


                    // Each pass resends one outstanding packet, then sleeps 30 ms and loops; an
                    // empty map ends the thread.
                    if (mSendIdxMap.size() > 0) {
                        sendSize = mSendIdxMap.size();
                        int count = 0;

                        Iterator<Map.Entry<Integer, Boolean>> iter = mSendIdxMap.entrySet().iterator();

                        KLog.d(TAG, " *** while iter.hasNext begin...");

                        while (iter.hasNext()) {

                            Map.Entry<Integer, Boolean> entry = iter.next();

                            int sendIdx = entry.getKey();

                            Boolean isSend = entry.getValue();

                            if (!isExitUpdate) {
                                if (isSend) {

                                    continue;

                                }

                                count++;

                                if (!sendOtaUpdateData(sendIdx)) {

                                    KLog.d(TAG, "a ... mSendDataOffsetIdx:" + mSendDataOffsetIdx);

                                    return;
                                }

                                if (!isExitUpdate) {

                                    KLog.d(TAG, "2<<<< ... sendIdx:" + sendIdx);

                                    if (mCallBack != null) {

                                        mCallBack.sendUpdateInfo(FU_UPDATE_OPTER_SEND_OTA_DATA, calculateUpdateProgress(), "update..." + calculateUpdateProgress() + "%");

                                    }
                                }
                            }

                            // only one unacknowledged block is resent per pass
                            break;

                        }

                        KLog.d(TAG, " *** while iter.hasNext end...");

                        KLog.d(TAG, " FU_UPDATE_OPTER_SEND_OTA_DATA_CLICK *****count:" + count);

                        // count stays 0 when the exit flag was set or only entries marked true
                        // were met, and the thread then ends.
                        if (count == 0) {

                            isReturn = true;

                        }else{
                            SystemClock.sleep(30);
                        }

                    } else {

                        isReturn = true;

                    }

                    break;

                default:

                    break;

            }

            if (isReturn) {

                return;

            }

        }

    }

    /**
     * Handles one device reply. Buffers not ending in CR LF are dropped, not joined with later
     * chunks.
     */
    public void resultDataOpter(byte[] readBuffer) {
        if(!isReadBufferEnd(readBuffer)){
            return;
        }
        String data = new String(readBuffer);

        KLog.d(TAG, "result = " + data);
        if(data!=null){
            if(data.contains(FU_RESULT_UPDATE_OK)){
                if (!isExitUpdate) {
                    KLog.d(TAG , "mFuUpdateOpterState 1= " + mFuUpdateOpterState);
                    // In the version step an "ok" does not advance; the version reply itself
                    // decides.
                    if(mFuUpdateOpterState!=FU_UPDATE_OPTER_VERSION){
                        mFuUpdateOpterState = changFuUpdateOpterState(mFuUpdateOpterState, true);
                        KLog.d(TAG , "mFuUpdateOpterState 2= " + mFuUpdateOpterState);
                        runUpdateWithOpterState(mFuUpdateOpterState);
                    }
                }

            }else if(data.startsWith(FU_RESULT_VERSION)){

                // Example: "v.1.0.1\r\n" gives 10001 against the bundled 10002, so an update
                // proceeds; "v.1.0.2" gives equal values and is reported as not needed.
                int localVer = versinStr2Int(FU_LOCAL_VERSION);

                int resultVer = versinStr2Int(data.replaceAll("\r|\n", ""));

                KLog.d(TAG, " localVer: " + localVer + " == resultVer:" + resultVer);

                if (!isExitUpdate) {

                    // A query started by getVersionStart only reports the result and never
                    // advances the state.
                    if (isGetVersion) {

                        if (mCallBack != null) {

                            if (resultVer < localVer) {

                                mCallBack.sendUpdateInfo(FU_UPDATE_OPTER_VERSION, FU_UPDATE_VERSION_GET_IS_YES, data.replaceAll("\r|\n", ""));

                            } else {

                                mCallBack.sendUpdateInfo(FU_UPDATE_OPTER_VERSION, FU_UPDATE_VERSION_GET_IS_NO, data.replaceAll("\r|\n", ""));

                            }

                        }
                    } else {

                        if (resultVer < localVer) {

                            isNewUpdateModle = getIsNewUpdateModel(resultVer);

                            if (mCallBack != null) {

                                mCallBack.sendUpdateInfo(FU_UPDATE_OPTER_VERSION, FU_UPDATE_VERSION_EXE_IS_YES, data.replaceAll("\r|\n", ""));

                            }

                            // Moves to the OTA info step and sends size and CRC; the next "0: ok"
                            // starts the data thread.
                            mFuUpdateOpterState = changFuUpdateOpterState(FU_UPDATE_OPTER_VERSION, true);

                            runUpdateWithOpterState(mFuUpdateOpterState);

                            KLog.d(TAG, "************** update begin:" + System.currentTimeMillis() + " : ****************");

                        }else{

                            if (mCallBack != null) {

                                mCallBack.sendUpdateInfo(FU_UPDATE_OPTER_VERSION, FU_UPDATE_VERSION_EXE_IS_NO, data.replaceAll("\r|\n", ""));

                            }

                        }

                    }
                }

            }else if(data.contains(FU_RESULT_GENERIAL_FAILURE) || data.contains(FU_RESULT_NOT_FOUND) || data.contains(FU_RESULT_CRC_ERROR)){
                KLog.d(TAG, ":...");
                // Any failure text marks the update failed, whatever the current step.
                mFuUpdateOpterState = changFuUpdateOpterState(FU_UPDATE_OPTER_SEND_OTA_DATA, false);
                isExitUpdate = true;

                runUpdateWithOpterState(mFuUpdateOpterState);

            }else{

                // Remaining replies carry an acknowledged offset, e.g. "128\r\n" gives 128; a
                // reply with no digits counts as failure.
                int returnValue = byteDataExtractNum(readBuffer);

                KLog.e(TAG, ">>>> OTA rest: returnValue:" + returnValue);

                if (returnValue >= 0) {

                    // An offset beyond what was sent is not taken as progress, but in the new mode
                    // it is still removed from the map.
                    if(returnValue <= mSendDataOffsetIdx){

                        mResultDataOffsetIdx = returnValue;

                    }

                    if (isNewUpdateModle) {

                        mSendIdxMap.remove(returnValue);

                    }

                } else {

                    KLog.d(TAG, "....:...");
                    mFuUpdateOpterState = changFuUpdateOpterState(FU_UPDATE_OPTER_SEND_OTA_DATA, false);

                    isExitUpdate = true;

                    runUpdateWithOpterState(mFuUpdateOpterState);
                }


            }
        }
    }

    /**
     * True only when the last two bytes are CR (13) and LF (10); a buffer shorter than 2 bytes
     * gives false.
     */
    private boolean isReadBufferEnd(byte[] readBuffer){
        KLog.e("ota" , " read buffer length:" + readBuffer.length);
        if(readBuffer.length>=2){
            KLog.e("ota" , " read buffer:" + readBuffer[readBuffer.length-2]+" "+readBuffer[readBuffer.length-1]);
            if(readBuffer[readBuffer.length-2]==13 &&readBuffer[readBuffer.length-1]==10  ){
                return true;
            }
        }
        return  false;
    }

    /**
     * Same conversion as versinStr2Int, but also logs the input and its parts when parsing fails.
     */
    public static int myVersinStr2Int(String versionStr) {

        String[] rs = versionStr.split("\\.");

        int localInt = 0;

        try {

            if (rs.length == 4) {

                String ver = String.format("%02d%02d%02d", Integer.valueOf(rs[1]), Integer.valueOf(rs[2]), Integer.valueOf(rs[3]));

                localInt = Integer.valueOf(ver);

            } else {

                localInt = Integer.valueOf(versionStr.replace(".", "").replace("V", "").replace("v", ""));

            }

        } catch (Exception e) {

            KLog.d("versionStr = " + versionStr);

            KLog.d("rs = " +  Arrays.toString(rs));

            e.printStackTrace();

        }

        return localInt;

    }

    /**
     * Four dot parts keep the last three as two-digit groups, so "v.1.0.2" → "010002" → 10002 and
     * "v.1.10.2" → 11002. Other forms lose dots and v/V before parsing; a failure returns 0.
     */
    public static int versinStr2Int(String versionStr) {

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

    /**
     * True only when the device version is above that of V.2.0.0, which converts to 20000: v.2.0.1
     * (20001) qualifies, v.2.0.0 does not.
     */
    private boolean getIsNewUpdateModel(int nowMajor) {

        boolean isYes = false;

        int newTime = versinStr2Int(FU_OLD_UPDATE_VERSION);

        int nowTime = nowMajor;

        if (newTime < nowTime) {

            isYes = true;

        } else {

            isYes = false;

        }

        return isYes;
    }

    /**
     * 提取字符串中的数字
     *
     * @param str
     * @return int
     */
    public int stringExtractNum(String str) {

        // Digits are joined wherever they appear, so " a1b2 " gives 12; no digits gives -1.
        str = str.trim();

        String str2 = "";

        if (str != null && !"".equals(str)) {

            for (int i = 0; i < str.length(); i++) {

                if (str.charAt(i) >= 48 && str.charAt(i) <= 57) {

                    str2 += str.charAt(i);

                }

            }
        }

        return str2.isEmpty() ? -1 : (Integer.valueOf(str2));

    }

    /**
     * Joins every ASCII digit in the buffer. No digits gives -1. Digits beyond int range throw
     * NumberFormatException.
     */
    public int byteDataExtractNum(byte[] bytes) {

        String str2 = "";

        if (bytes != null) {

            for (int i = 0; i < bytes.length; i++) {

                if (bytes[i] >= 48 && bytes[i] <= 57) {

                    str2 += String.format("%c", bytes[i]);

                }

            }
        }

        return str2.isEmpty() ? -1 : (Integer.valueOf(str2));

    }

    /**
     * Starts a query-only run at the pin code step. Offsets and the exit flag are not reset, and
     * version replies are ignored while the exit flag is set.
     */
    public void getVersionStart(String pinCode, ControlDeviceCallBack callBack) {
        KLog.d(TAG , "getVersionStart pinCode:" + pinCode);
        isGetVersion = true;
        mPinCode = pinCode;
        mFuUpdateOpterState = FU_UPDATE_OPTER_PING_CODE;

        mCallBack = callBack;

        runUpdateWithOpterState(mFuUpdateOpterState);
    }

    /**
     * Starts a full run at the pin code step, resetting both offsets and the exit flag so a new
     * sender thread starts from offset 0.
     */
    public void firmwareUpdateStart(String pinCode, ControlDeviceCallBack callBack) {
        KLog.d(TAG , "firmwareUpdateStart pinCode:" + pinCode);
        isGetVersion = false;
        mPinCode = pinCode;

        mFuUpdateOpterState = FU_UPDATE_OPTER_PING_CODE;

        mFuUpdateOpterSendOtaState = FU_UPDATE_OPTER_SEND_OTA_DATA_SEND;

        mCallBack = callBack;

        mSendDataOffsetIdx = 0;
        mResultDataOffsetIdx = 0;
        isExitUpdate = false;

        runUpdateWithOpterState(mFuUpdateOpterState);

    }

    /**
     * Skips pin code and version and goes straight to the OTA info step; isNewUpdateModle keeps
     * whatever an earlier version reply set.
     */
    public void firmwareUpdateStart(ControlDeviceCallBack callBack) {

        isGetVersion = false;
        mFuUpdateOpterState = FU_UPDATE_OPTER_SEND_OTA_INFO;

        mFuUpdateOpterSendOtaState = FU_UPDATE_OPTER_SEND_OTA_DATA_SEND;

        mCallBack = callBack;

        mSendDataOffsetIdx = 0;
        mResultDataOffsetIdx = 0;
        isExitUpdate = false;

        runUpdateWithOpterState(mFuUpdateOpterState);

    }

    /**
     * Only sets the flag: the sender thread returns at its next check, and later "ok" and version
     * replies are ignored, while failure texts and offset replies are still handled.
     */
    public void firmwareUpdateExit() {
        KLog.d(TAG , "firmwareUpdateExit .....");
        isExitUpdate = true;
    }
}
