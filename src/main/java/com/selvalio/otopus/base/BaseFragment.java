/*
 * Runs infrared key learning and command sending for remote-control screens over BLE. In learning
 * mode, handleKey finds the key's entry in list, resets the counters, shows the progress dialog
 * and sends the learn command. Replies arrive as BleData events on the main thread: insertKeys
 * stores and checks each captured code, and setLearningProcess either asks for another capture or
 * finishes and posts every learned item as a ShareStudyList. Outside learning mode, parseCmd sends
 * the stored code for a key and alternates between the two halves when the key holds two codes.
 * Subclasses must fill list before any key is handled, and events are received only between
 * onStart and onStop.
 */
package com.selvalio.otopus.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalio.otopus.IrDACmp;
import com.selvalio.otopus.R;
import com.selvalio.otopus.ble.BleCmdEvent;
import com.selvalio.otopus.entity.ComposeLearnData;
import com.selvalio.otopus.entity.ShareStudyList;
import com.selvalio.otopus.entity.StudyCmd;
import com.selvalio.otopus.event.BleData;
import com.selvalio.otopus.event.ConnectState;
import com.selvalio.otopus.event.RefreshOperateTime;
import com.selvalio.otopus.module.homepage.DeviceBean;
import com.selvalio.otopus.utils.CommonUtils;
import com.selvalio.otopus.utils.LearnControlUtils;
import com.selvalio.otopus.utils.ResStrUtils;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKeyData;
import com.jalvoro.ultraremotedata.UltraRemoteData;
import com.jalvoro.ultraremotedata.util.CheckUtils;
import com.jalvoro.ultraremotedata.util.KLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment{
    /**
     * One dialog serves every step: the learning hints, and the timeout hint with its retry and
     * cancel buttons; cancelling it ends the current learning run.
     */
    protected Dialog progress1;
    /**
     * Only recover reads this, to restore the view's background after highlighting.
     */
    private View lastLightView;
    protected String brand;
    /**
     * Number of captures accepted for the current key; learning finishes when it reaches
     * needLearnTimes, which is copied from the item's counts.
     */
    protected int currLearnTimes;
    protected int needLearnTimes;
    /**
     * Gates onEventMainThread(BleData): replies are handled only while this is true, from
     * resetLearning until the key finishes or the dialog is cancelled.
     */
    protected boolean isStudying;
    protected boolean hasLearn;
    protected boolean loadLearnings;
    /**
     * Read from the arguments; it chooses learning over sending in handleKey and turns on the long
     * connection in sendCmd and sendLearnCmd.
     */
    protected boolean isLearning;
    /**
     * First capture of a two-capture key; IrKeysCmp compares the second capture against it.
     */
    private String lastLearnCmd;
    /**
     * Key being learned; insertKeys uses it to find the entry in list.
     */
    protected int currKeyCode;
    protected int modelId;
    /**
     * Last code parseCmd sent; pressing a key that would send the same code again sends the fixed
     * ">ss\r\n" command instead.
     */
    private String lastCmd;
    /**
     * When true, cancelling keeps the item's earlier key_data, and finishing an item that is not
     * new marks it with setUpItem.
     */
    private boolean reLearn;
    protected boolean isConnected;
    protected CompositeSubscription subscription;
    protected String devMac;
    protected String applianceUuid;
    /**
     * Must be set before handleKey or parseCmd runs, because every lookup loops over it.
     */
    protected List<ComposeLearnData> list;
    private ComposeLearnData currItem;  // 当前学习的Item

    public static final int NEW_ITEM = 1;
    public static final int NOT_DONE = 2;
    /**
     * CYCLE, SMALL_NOT_CYCLE and FINISH are the states that hintView and checkState use for dim,
     * half-bright and fully bright keys.
     */
    public static final int CYCLE = 1;
    public static final int RECT = 3;
    public static final int SMALL_NOT_CYCLE = 2;
    public static final int FINISH = 3;
    private TextView tv_hint;
    private Button btn_try;
    private Button btn_cancel;
    private LinearLayout ll_button;
    /**
     * Counts failure replies for the current capture; the first failure resends the learn command
     * and the second shows the timeout hint.
     */
    private int retryCount;
    /**
     * View of the key being learned; hintView changes how it looks as captures are accepted.
     */
    private View currView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first so that subclasses can add subscriptions from handleOtherArguments;
        // onDestroy unsubscribes them.
        subscription = new CompositeSubscription();
        initDialog();
        // Without arguments, every flag stays false, devMac and applianceUuid stay null, and
        // handleOtherArguments is not called.
        if (getArguments() != null) {
            applianceUuid = getArguments().getString("localId");
            devMac = getArguments().getString("devMac");
            isLearning = getArguments().getBoolean("isLearning");
            reLearn = getArguments().getBoolean("reLearn");
            isConnected = getArguments().getBoolean("isConnected");
            handleOtherArguments(getArguments());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the share icon on layouts that have one; layouts without it are left alone.
        View viewById = getView().findViewById(R.id.ivShare);
        if (viewById != null) {
            viewById.setVisibility(View.GONE);
        }
    }

    private void initDialog() {
        progress1 = new Dialog(getActivity(), R.style.loadingDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.progressbar1, null);
        tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        ll_button = (LinearLayout) view.findViewById(R.id.ll_button);
        btn_try = (Button) view.findViewById(R.id.btn_try);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        // Retry starts the same capture again with the failure count reset.
        btn_try.setOnClickListener(v -> {
            retry();
        });
        btn_cancel.setOnClickListener(v -> {
            // 取消
            ll_button.setVisibility(View.INVISIBLE);
            if (progress1 != null) {
                progress1.cancel();
            }
        });
        // Runs whenever the dialog is cancelled. It clears isStudying so later replies are
        // ignored, and marks the learn run ended so the next sendLearnCmd can send. For a
        // first-time learn it also blanks the partly captured key_data, so the key stays
        // unlearned.
        progress1.setOnCancelListener(dialog -> {
            isStudying = false;
            LearnControlUtils.getInstance().setEnd(true);
            if (currItem != null && !reLearn) {
                currItem.data.key_data = "";
            }
        });
        progress1.setContentView(view);
    }

    /**
     * 重新学习数据处理
     */
    public Observable<List<ComposeLearnData>> handleRelearnItems(List<ComposeLearnData> tempList) {
        KLog.d("applianceUuid= " + applianceUuid);
        // For each item of tempList, copies the key data, unique id and times from the stored
        // study key with the same key_code. Items still empty afterwards are flagged new. Example:
        // items with codes 8 and 51, stored keys only for 8, gives 8 filled and 51 flagged new.
        if (tempList != null && applianceUuid != null) {
            return UltraRemoteData.getInstance()
                    .getStudyKeys(applianceUuid)
                    .map(cmdList -> {
                        CheckUtils.checkNull(cmdList);
                        for (int i = 0; i < tempList.size(); i++) {
                            ComposeLearnData temp = tempList.get(i);
                            for (int j = 0; j < cmdList.size(); j++) {
                                UltraHomeStudyKeyData item = cmdList.get(j);
                                if (item.key_code == temp.data.key_code) {
                                    temp.data.key_data = item.key_data;
                                    temp.data.unique_id = item.unique_id;
                                    temp.data.create_time = item.create_time;
                                    temp.data.update_time = item.update_time;
                                    // Removing the match and stepping j back keeps the next stored
                                    // entry from being skipped, and stops a later item from
                                    // matching the same stored key.
                                    cmdList.remove(j);
                                    j--;
                                }
                            }
                        }
                        // 成员值为空，是需要学习的item
                        for (int i = 0; i < tempList.size(); i++) {
                            ComposeLearnData temp = tempList.get(i);
                            if (TextUtils.isEmpty(temp.data.key_data)) {
                                temp.setNewItem(true);
                            }
                        }
                        return tempList;
                    });
        }
        // A null tempList or applianceUuid skips the lookup and emits tempList unchanged.
        return Observable.just(tempList);
    }

    protected void setDialogText(String info) {
        tv_hint.setText(info);
    }

    /**
     * 处理其它参数
     */
    public abstract void handleOtherArguments(Bundle bundle);

    private void retry() {
        // sendLearnCmd sends only if the learn-end flag is set, which the failure reply or cancel
        // has already done.
        sendLearnCmd();
        retryCount = 0;
        // Zero accepted captures shows the first-capture hint; otherwise the second-capture hint.
        if (currLearnTimes == 0) {
            hint(currItem.data.key_name, 0);
        } else {
            hint(currItem.data.key_name, 1);
        }
        ll_button.setVisibility(View.INVISIBLE);
    }

    private void showDialog() {
        if (progress1 != null && !progress1.isShowing()) {
            progress1.show();
            // The size is set after show, and -1 is MATCH_PARENT, so the loading dialog fills the
            // window; a dialog that is already showing is left as it is.
            WindowManager.LayoutParams attributes = progress1.getWindow().getAttributes();
            attributes.width = -1;
            attributes.height = -1;
            progress1.getWindow().setAttributes(attributes);
        }
    }

    private void closeDialog() {
        // Dismissing is skipped once the activity is finishing or the fragment is detached.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (progress1 != null && progress1.isShowing()) {
                progress1.dismiss();
            }
        }
    }

    /**
     * Returns the first entry whose key_code matches, or null if none does.
     */
    private ComposeLearnData getLearnItem(int keyCode) {
        for (int i = 0; i < list.size(); i++) {
            if (keyCode == list.get(i).data.key_code) {
                return list.get(i);
            }
        }
        return null;
    }

    public void  handleKey(int keyCode, View view) {
        if (isLearning) {
            // beforeLearning must run first, because it sets currItem, which the hint and the
            // learn flow read.
            beforeLearning(keyCode, view);
            showDialog();
            // 第一次学习
            sendLearnCmd();
        } else {
            parseCmd(keyCode, view);
        }
    }

    /**
     * 学习失败
     */
    private void showTimeoutHint() {
        // Shows the timeout text with the retry and cancel buttons; if the dialog is already open,
        // only its content changes.
        String hint = ResStrUtils.getInstance().getString(R.string.learn_timeout);
        setDialogText(hint);
        ll_button.setVisibility(View.VISIBLE);
        showDialog();
    }

    private void beforeLearning(int keyCode, View view) {
        // currItem is checked for null here, so a key code missing from list stops learning before
        // any state is reset.
        currItem = getLearnItem(keyCode);
        CommonUtils.checkNotNull(currItem);
        currView = view;
        currKeyCode = keyCode;
        resetLearning();
        hint(currItem.data.key_name, 0);
    }

    /**
     * 重置学习状态
     */
    private void resetLearning() {
        // Starts the key from zero captures, with the capture target taken from the item's counts.
        isStudying = true;
        hasLearn = false;
        currLearnTimes = 0;
        retryCount = 0;
        needLearnTimes = currItem.counts;
        currLearnTimes = 0;
        isStudying = true;
    }

    /**
     * 学习失败的时候，针对第二次循环重置
     */
    private void resetSecondLearning() {
        // Keeps the first capture: currLearnTimes set to 1 means the next accepted capture
        // completes a two-capture key.
        isStudying = true;
        hasLearn = false;
        retryCount = 0;
        currLearnTimes = 1;
        needLearnTimes = currItem.counts;
        isStudying = true;
    }

    private void hint(String name, int type) {
        // name is looked up as a string resource key; type 0 picks the first-capture sentence, any
        // other value the second, and {key} is replaced by the key's label.
        String keyName = ResStrUtils.getInstance().getString(name);
        String sentence;
        if (type == 0) {
            sentence = ResStrUtils.getInstance()
                    .getString(R.string.learning_content1);
        } else {
            sentence = ResStrUtils.getInstance()
                    .getString(R.string.learning_content2);
        }
        sentence = sentence.replace("{key}", keyName);
        setDialogText(sentence);
    }

    protected void hintView(View view, int state) {
        // ImageViews get an alpha and TextViews a text colour; other view types are left
        // unchanged.
        if (view instanceof ImageView) {
            ImageView iv = ((ImageView) view);
            iv.setImageAlpha(getImageAlpha(state));
        } else if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextColor(getTextColor(state));
        }
    }

    private int getImageAlpha(int state) {
        // CYCLE gives 50, SMALL_NOT_CYCLE 120, FINISH 255, and any other state 0, which hides the
        // image.
        int alpha = 0;
        switch (state) {
            case CYCLE:
                alpha = 50;
                break;
            case SMALL_NOT_CYCLE:
                alpha = 120;
                break;
            case FINISH:
                alpha = 255;
                break;
        }
        return alpha;
    }

    private int getTextColor(int state) {
        // Same colour as in getImageAlpha, with the alpha byte 0x32 (50), 0x78 (120) or 0xff (255)
        // to match the image alphas; an unknown state stays opaque.
        int alpha = 0xfff9f9f9;
        switch (state) {
            case CYCLE:
                alpha = 0x32f9f9f9;
                break;
            case SMALL_NOT_CYCLE:
                alpha = 0x78f9f9f9;
                break;
            case FINISH:
                alpha = 0xfff9f9f9;
                break;
        }
        return alpha;
    }

    /**
     * 图标变亮
     */
    protected void lightView(View view, int type) {

    }

    /**
     * 学习完成要还原背景
     */
    private void recover() {
        // Only a view tagged with R.id.study counts as highlighted. A one-layer background is
        // removed, and a two-layer background goes back to layer 1; other layer counts are left
        // alone.
        if (lastLightView != null) {
            Object tag = lastLightView.getTag(R.id.study);
            if (tag == null) {
                return;
            }
            Drawable background = lastLightView.getBackground();
            if (background != null) {
                if (background instanceof LayerDrawable) {
                    LayerDrawable drawable = (LayerDrawable) background;
                    int numberOfLayers = drawable.getNumberOfLayers();
                    KLog.d("numberOfLayers = " + numberOfLayers);
                    // 原先有drawable,在前面添加了一个drawable，
                    if (numberOfLayers == 1) {
                        lastLightView.setTag(R.id.study, null);
                        lastLightView.setBackgroundDrawable(null);
                    } else if (numberOfLayers == 2) {
                        lastLightView.setTag(R.id.study, null);
                        Drawable orginal = drawable.getDrawable(1);
                        lastLightView.setBackgroundDrawable(orginal);
                    }
                }
            }
        }
    }

    /**
     * 根据keyCode获得导入的cmd
     */
    private String getKeyCmd(int keyCode) {
        // Returns the key_data of the first entry with this key_code, or null if there is none.
        for (int i = 0; i < list.size(); i++) {
            UltraHomeStudyKeyData item = list.get(i).data;
            if (item.key_code == keyCode) {
                return item.key_data;
            }
        }
        return null;
    }

    public void parseCmd(int keyCode, View view) {
        String keyCmd = getKeyCmd(keyCode);
        // A key with no stored code sends nothing and only posts RefreshOperateTime.
        if (TextUtils.isEmpty(keyCmd)) {
            EventBus.getDefault().post(new RefreshOperateTime());
        } else {
            // 两段命令时交替发送
            Object tag = view.getTag(R.id.study_pos);
            int pos;
            if (tag != null) {
                pos = (int) view.getTag(R.id.study_pos);
                pos = pos == 0 ? 1 : 0;
                view.setTag(R.id.study_pos, pos);
            } else {
                pos = 0;
                view.setTag(R.id.study_pos, pos);
            }
            // String.split drops trailing empty strings, so "A;" gives one part; data with more
            // than two parts sends nothing.
            String[] split = keyCmd.split(";");
            if (split != null && split.length == 1) {
                String power = split[0];
                power = power.replace(";", "");
                KLog.d("lastCmd = " + lastCmd);
                // Pressing the same single-code key again sends ">ss\r\n" and leaves lastCmd
                // unchanged, so every repeat after the first sends that command.
                if (!TextUtils.isEmpty(lastCmd)) {
                    if (lastCmd.equals(power)) {
                        sendCmd(">ss\r\n");
                        return;
                    }
                }
                KLog.d("power = " + power);
                lastCmd = power;
                if (power.contains("\r\n")) {
                    KLog.d("rrrrnnnn");
                }
                sendCmd(power);
            } else if (split != null && split.length == 2) {
                split[pos] = split[pos].replace(";", "");
                if (!TextUtils.isEmpty(lastCmd) && lastCmd.equals(split[pos])) {
                    sendCmd(">ss\r\n");
                    return;
                }
                KLog.d("power = " + split[pos]);
                lastCmd = split[pos];
                if (split[pos].contains("\r\n")) {
                    KLog.d("rrrrnnnn");
                }
                sendCmd(split[pos]);
            }
        }
    }

    private void sendCmd(String cmd) {
        // 学习模式下使用长连接
        if (isLearning) {
            BleCmdEvent.Builder.build()
                    .setEnableLongConnection(true)
                    .setCmd(cmd)
                    .setMacAddress(devMac)
                    .create()
                    .send();
        } else {
            BleCmdEvent.Builder.build()
                    .setCmd(cmd)
                    .setMacAddress(devMac)
                    .create()
                    .send();
        }
    }

    @Override
    public void onStart() {
        // Registration is limited to the time the fragment is started, so events posted while it
        // is stopped are not delivered here.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(ConnectState event) {
        KLog.d(this + "isConnected = " + isConnected);
        // The blaster the screen uses now, also kept for a recreated fragment: keys go there.
        if (!TextUtils.isEmpty(event.macAddress)) {
            devMac = event.macAddress;
            if (getArguments() != null) getArguments().putString("devMac", devMac);
        }
        // State 0 means disconnected and any other value connected. refreshConnectedUI runs only
        // when the flag actually changes, and the flag is written back to the arguments so a
        // recreated fragment reads it in onCreate.
        if (event.state == 0) {
            // 断开连接
            if (progress1 != null && progress1.isShowing()) {
                progress1.dismiss();
            }
            if (isConnected) {
                isConnected = false;
                refreshConnectedUI();
            }
            if (getArguments() != null) getArguments().putBoolean("isConnected", false);
        } else {
            // 连接
            if (!isConnected) {
                isConnected = true;
                refreshConnectedUI();
            }
            if (getArguments() != null) getArguments().putBoolean("isConnected", true);
        }
    }

    /**
     * 刷新连接UI
     */
    public abstract void refreshConnectedUI();

    public void onEventMainThread(BleData event) {
        // Replies outside an active learning run are ignored. The bytes are decoded with the
        // platform default charset.
        if (isLearning && isStudying) {
            String result = new String(event.data);
            KLog.d("event = " + event.data);
            // A reply containing "irda" is taken as a captured code. One containing both "err" and
            // "sr" is taken as a failure: retryCount going 0 to 1 resends, and 1 to 2 shows the
            // timeout hint.
            if (result.contains("irda")) {
                LearnControlUtils.getInstance().setEnd(true);
                insertKeys(result);
            } else if (result.contains("err") && result.contains("sr")) {
                LearnControlUtils.getInstance().setEnd(true);
                // 这里处理学习失败的情况
                retryCount++;
                if (retryCount < 2) {
                    sendLearnCmd();
                } else {
                    showTimeoutHint();
                }
            }
        }
    }

    private void setLearningProcess() {
        // Example, counts 2: the first capture moves currLearnTimes from 0 to 1, below the target,
        // so the second hint shows, the key turns half-bright and learning resends. The second
        // capture reaches 2 and finishes.
        retryCount = 0;
        currLearnTimes++;
        if (currLearnTimes == needLearnTimes) {
            isStudying = false;
            closeDialog();
            if (reLearn && !currItem.isNewItem()) {
                currItem.setUpItem(true);
            }
            shareDataToActivity();
            if (currView != null) {
                hintView(currView, FINISH);
            }
        } else {
            hint(currItem.data.key_name, 1);
            if (currView != null) {
                hintView(currView, SMALL_NOT_CYCLE);
            }
            sendLearnCmd();
        }
    }

    private void shareDataToActivity() {
        // Only items that have key_data are posted, so listeners get the whole learned set each
        // time a key finishes, not just the latest key.
        ShareStudyList studyList = new ShareStudyList();
        studyList.list = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ComposeLearnData composeData = list.get(i);
            UltraHomeStudyKeyData item = composeData.data;
            if (!TextUtils.isEmpty(item.key_data)) {
                studyList.list.add(composeData);
            }
        }
        EventBus.getDefault().post(studyList);
    }

    private void sendLearnCmd() {
        // The end flag works as a gate: a learn command goes out only after the previous run was
        // marked ended, and the flag is then cleared. Two calls with no reply between them send
        // only once.
        boolean end = LearnControlUtils.getInstance().isEnd();
        if (end) {
            LearnControlUtils.getInstance().setEnd(false);
            if (isLearning) {
                BleCmdEvent.Builder.build()
                        .setEnableLongConnection(true)
                        .setCmd(">sr\r\n")
                        .setMacAddress(devMac)
                        .create()
                        .send();
            } else {
                BleCmdEvent.Builder.build()
                        .setCmd(">sr\r\n")
                        .setMacAddress(devMac)
                        .create()
                        .send();
            }
        }
    }

    public void insertKeys(String cmd) {
        // Only the first entry whose key_code matches currKeyCode is handled. A one-capture key
        // stores the code directly; a two-capture key keeps both captures joined with ";".
        for (int i = 0; i < list.size(); i++) {
            ComposeLearnData studyCmd = list.get(i);
            if (studyCmd.data.key_code == currKeyCode) {
                // 判断学习次数
                if (studyCmd.counts == 1) {
                    // 一次
                    studyCmd.data.key_data = cmd;
                    lastLearnCmd = cmd;
                    setLearningProcess();
                } else if (studyCmd.counts == 2) {
                    // 两次
                    KLog.d("cmd = " + cmd);
                    // On the first capture, old learned data on the item is cleared, so
                    // re-learning does not append to the previous codes.
                    if (currLearnTimes == 0) {
                        // 第一次循环
                        if (!TextUtils.isEmpty(studyCmd.data.key_data)) {
                            // 这条item已经被学习过，就需要删除前面的数据
                            if (studyCmd.data.key_data.contains("irda")) {
                                // 学习过
                                studyCmd.data.key_data = "";
                            }
                        }
                    }
                    if (TextUtils.isEmpty(studyCmd.data.key_data)) {
                        // 第一次学习
                        boolean isIrDAValid = IrDACmp.getInstance().IsIrDAValid(cmd);
                        if (isIrDAValid) {
                            studyCmd.data.key_data = cmd;
                            lastLearnCmd = cmd;
                            setLearningProcess();
                        } else {
                            // 第一次学习失败了，重置当前项
                            // 重置学习
                            resetLearning();
                            // 清空原来学习到的值
                            if (currItem != null && currItem.data != null) {
                                currItem.data.key_data = "";
                            }
                            showTimeoutHint();
                        }
                    } else {
                        if (studyCmd.data.key_code == 8 || studyCmd.data.key_code == 51) {
                            // 键码8和51只校验第二次的编码是否有效
                            boolean isIrDAValid = IrDACmp.getInstance().IsIrDAValid(cmd);
                            KLog.d("isIrDAValid = " + isIrDAValid);
                            if (isIrDAValid) {
                                // Joining with ";" is what makes parseCmd alternate between the
                                // two codes, and what makes checkState report FINISH.
                                studyCmd.data.key_data = studyCmd.data.key_data + ";" + cmd;
                                setLearningProcess();
                            } else {
                                // 第二次学习失败了
                                // 重置第二次学习
                                resetSecondLearning();
                                // 不清空第一次学习到的值
                                showTimeoutHint();
                            }
                        } else {
                            // For other keys, the second capture must match the first by
                            // IrKeysCmp; a mismatch restarts from the first capture.
                            boolean irDACmp = IrDACmp.getInstance().IrKeysCmp(lastLearnCmd, cmd);
                            KLog.d("irDACmp = " + irDACmp);
                            if (irDACmp) {
                                studyCmd.data.key_data = studyCmd.data.key_data + ";" + cmd;
                                setLearningProcess();
                            } else {
                                // 第二次学习失败了，重置学习并清空第一次的值
                                resetLearning();
                                if (currItem != null && currItem.data != null) {
                                    currItem.data.key_data = "";
                                }
                                showTimeoutHint();
                            }
                        }
                    }
                    KLog.d("studyCmd.cmd = " + studyCmd.data.key_data);
                }
                break;
            }
        }
    }

    /**
     * 校验遥控器的状态
     */
    protected int checkState(String cmd) {
        // Disconnected or empty gives CYCLE, data containing ";" (two codes) gives FINISH, and
        // "irda" without ";" gives SMALL_NOT_CYCLE; anything else gives CYCLE.
        if (!isConnected) {
            return CYCLE;
        }
        if (TextUtils.isEmpty(cmd)) {
            return CYCLE;
        }
        if (cmd.contains(";")) {
            return FINISH;
        } else if (cmd.contains("irda")) {
            return SMALL_NOT_CYCLE;
        }
        return CYCLE;
    }

    @Override
    public void onDestroy() {
        // Clears the learning references, closes the dialog and ends the subscriptions before the
        // superclass is destroyed.
        currView = null;
        currItem = null;
        if (progress1 != null && progress1.isShowing()) {
            progress1.dismiss();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Implemented by the host activity; NORMAL_PANE and SECOND_PANE are the values 1 and 2 shared
     * with implementers.
     */
    public interface SwitchCallBack {
        int NORMAL_PANE = 1;
        int SECOND_PANE = 2;
        void switchFragment();

        // remote选择完成，需要将构建的StudyCmd通过回调接口回调到宿主activity
        void addDevice(DeviceBean deviceInfo, List<StudyCmd> list);
    }

    /**
     * Empty hook that subclasses can override.
     */
    protected void uploadShare() {

    }

    /**
     * 刷新UI
     */
    public abstract void refreshStudyUI(ComposeLearnData data);

}
