/*
 * Shows and controls an air conditioner: power, mode, temperature, fan speed and swing step live
 * in the curr* fields, are loaded from DataManager by appliance id (or created with defaults and
 * stored) when the view is built, and the refresh* methods draw them on the injected views. Each
 * user action changes those fields, redraws its part of the screen and calls sendCMD, which packs
 * the five values into param, asks AirConUtil for a command string for brand, model and a key
 * number, sends it through BleCmdEvent when it looks valid, and saves the state. Model limit flags
 * decide whether speed is tappable in some modes and how many swing steps exist.
 */
package com.selvalio.otopus.module.pane;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvalio.otopus.R;
import com.selvalio.otopus.base.BaseFragment;
import com.selvalio.otopus.ble.BleCmdEvent;
import com.selvalio.otopus.data.db.DataManager;
import com.selvalio.otopus.entity.ComposeLearnData;
import com.selvalio.otopus.utils.PreferenceUtils;
import com.selvalio.otopus.widget.MySeekBar;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.util.KLog;
import com.drararia.klikr.AirConUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Arrays;

public class AirCondFragment extends BaseFragment implements View.OnClickListener {


    @InjectView(R.id.ivPower)
    ImageView ivPower;
    @InjectView(R.id.ivShare)
    ImageView ivShare;
    @InjectView(R.id.ivAuto)
    ImageView ivAuto;
    @InjectView(R.id.ivCool)
    ImageView ivCool;
    @InjectView(R.id.ivHeat)
    ImageView ivHeat;
    @InjectView(R.id.ivDry)
    ImageView ivDry;
    @InjectView(R.id.ivFan)
    ImageView ivFan;
    @InjectView(R.id.tvTemp)
    TextView tvTemp;
    @InjectView(R.id.seekBar)
    MySeekBar seekBar;

    @InjectView(R.id.tvSwing)
    TextView tvSwing;
    @InjectView(R.id.tvSwing1)
    TextView tvSwing1;
    @InjectView(R.id.tvSwing2)
    TextView tvSwing2;
    @InjectView(R.id.tvSwing3)
    TextView tvSwing3;
    @InjectView(R.id.tvSwing4)
    TextView tvSwing4;
    @InjectView(R.id.tvSwing5)
    TextView tvSwing5;

    @InjectView(R.id.viewSpeed1)
    View viewSpeed1;
    @InjectView(R.id.viewSpeed2)
    View viewSpeed2;
    @InjectView(R.id.viewSpeed3)
    View viewSpeed3;

    @InjectView(R.id.ivSpeed)
    ImageView ivSpeed;

    @InjectView(R.id.pane)
    RelativeLayout pane;

    /**
     * Power is 1 for on and 0 for off, the two values onClick toggles between; refreshUI treats
     * any value other than 1 as off.
     */
    private int currPower = 1;
    /**
     * Mode index 0 to 4 as drawn by refreshMode; -1 only until initAirconState replaces it, and a
     * value outside 0..4 leaves every mode icon unchanged.
     */
    private int currMode = -1;
    /**
     * Kept in Celsius within 16..30 by the slider handlers; unit only changes how
     * refreshTemperatureCurr shows it.
     */
    private int currTemp;
    /**
     * Speed cycles 0..3 in changeSpeed; swing cycles 0..5 or 0..1 in changeSwing depending on
     * vane_menu_flag.
     */
    private int currSpeed;
    private int currSwing;
    /**
     * Display unit read in onCreate: 1 shows Celsius, 0 Fahrenheit, and any other value leaves the
     * tvTemp text untouched.
     */
    private int unit;
    /**
     * Per-mode limit flags filled by initLimitFlag; 0 keeps the speed button enabled in that mode,
     * 2 or 3 disable it via setModeLimit. They stay 0 when the model gives no usable flags.
     */
    private int auto_limit_flag;
    private int dry_limit_flag;
    private int fan_limit_flag;
    /**
     * 1 keeps the five swing labels and allows swing steps 0..5; 0 hides the labels and allows
     * only 0..1. It stays 1 when initLimitFlag finds no usable flags.
     */
    private int vane_menu_flag = 1;

    /**
     * Persisted row, set in initAirconState and written back by saveState, which therefore needs
     * onCreateView to have run first.
     */
    private AirConState airconState;

    private BaseFragment.SwitchCallBack mCallBack;

    /**
     * A null bean marks learning mode and stores no brand or model, so handleOtherArguments then
     * reads modelId 0 and a null brand from the bundle.
     */
    public static AirCondFragment newInstance(UltraHomeAppliancesData bean, boolean connectState) {
        AirCondFragment appleTvFragment = new AirCondFragment();
        Bundle bundle = new Bundle();
        if (bean != null) {
            bundle.putString("localId", bean.unique_id);
            bundle.putInt("modelId", bean.device_model_id);
            bundle.putString("brand", bean.brand_name);
            bundle.putString("devMac", bean.ble_mac);


        } else {
            bundle.putBoolean("isLearning", true);
        }

        bundle.putBoolean("isConnected", connectState);
        appleTvFragment.setArguments(bundle);

        return appleTvFragment;
    }

    /**
     * Runs the model lookup as soon as brand and modelId are known; the flags it sets are read by
     * initSwingUi and the refresh methods, so it has to run before onCreateView for them to take
     * effect.
     */
    @Override
    public void handleOtherArguments(Bundle arguments) {
        // modelId and brand are inherited fields that sendCMD passes to AirConUtil with every
        // command.
        modelId = getArguments().getInt("modelId");
        brand = getArguments().getString("brand");
        KLog.d("brand = " + brand);
        KLog.d("modelId = " + modelId);
        initLimitFlag(brand, modelId);

    }

    @Override
    public void refreshStudyUI(ComposeLearnData item) {

    }

    /**
     * Only changes the pane's alpha; it does not disable the controls or stop sendCMD while not
     * connected.
     */
    @Override
    public void refreshConnectedUI() {
        if (isConnected) {
            pane.setAlpha(1f);
        } else {
            pane.setAlpha(0.4f);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment instance before any view exists, so a changed preference shows
        // only in a newly created fragment.
        unit = PreferenceUtils.getInt(getActivity(), "tUnit");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pane_air, container, false);
        AutoUtils.auto(view);
        // Views must be injected before initAirconState, whose refreshUI draws on them; initView
        // then sets up the slider from the loaded currTemp, and refreshConnectedUI sets the pane
        // alpha.
        ButterKnife.inject(this, view);
        initAirconState();
        initView();
        refreshConnectedUI();
        return view;
    }

    private void initView() {
        initSwingUi();
        // Maps 16..30 onto progress 0..100 with integer division: 25 gives 9*100/14 = 64.
        seekBar.setProgress((currTemp - 16) * 100 / 14);
        seekBar.setOnChangeListener(new MySeekBar.OnChangeListener() {
            // While dragging only the label changes, and only when the slider's temperature
            // differs from currTemp; currTemp and the device are updated in onStopTrackingTouch.
            @Override
            public void onProgressChanged(MySeekBar seekBar, int progress, boolean fromUser) {
                // Progress 50 gives 50*14/100 = 7, so 23; 100 gives 30 and 0 gives 16, and the
                // clamp below holds any progress outside 0..100 within 16..30.
                int temp = seekBar.getProgress() * 14 / 100 + 16;
                if (currTemp != temp) {
                    if (temp >= 30) {
                        temp = 30;
                    } else if (temp <= 16) {
                        temp = 16;
                    }
                    refreshTemperatureCurr(temp);
                }
            }

            @Override
            public void onStartTrackingTouch(MySeekBar seekBar) {

            }

            // On release the clamped slider temperature becomes currTemp and one command goes out:
            // key 2 when it is higher than before, key 3 when lower or unchanged.
            @Override
            public void onStopTrackingTouch(MySeekBar seekBar) {
                int temp = seekBar.getProgress() * 14 / 100 + 16;
                if (temp >= 30) {
                    temp = 30;
                } else if (temp <= 16) {
                    temp = 16;
                }
                if (temp > currTemp) {
                    currTemp = temp;
                    sendCMD(2);
                } else {
                    currTemp = temp;
                    sendCMD(3);
                }
            }
        });
    }

    /**
     * The parameter shadows the field, so this formats whatever value it is given, such as the
     * slider's live temperature, without changing currTemp.
     */
    private void refreshTemperatureCurr(int currTemp) {
        if (unit == 1) {//摄氏温度
            String tUnit = getString(R.string.temp_unit);
            this.tvTemp.setText(currTemp + tUnit);
        } else if (unit == 0) {//美国温度
            String tUnit = getString(R.string.temp_unit2);
            // The Fahrenheit value is truncated, then odd results below 86 are raised to the next
            // even number: 23 gives 73.4, cast to 73, shown as 74; 20 gives 68 and stays. Even
            // values above 86 are shown as 86.
            int temp = (int) (32 + currTemp * 1.8);
            if (temp % 2 == 0) {
                if (temp <= 86) {
                    this.tvTemp.setText(temp + tUnit);
                } else {
                    this.tvTemp.setText("86" + tUnit);
                }
            } else {
                // An odd value of 86 or more is shown unchanged.
                if (temp < 86) {
                    temp++;
                }
                this.tvTemp.setText(temp + tUnit);
            }
        }
    }

    /**
     * Takes the flags only when the lookup returns exactly four values, in the order auto, dry,
     * fan, vane; anything else, including null, keeps the defaults of no mode limits and five
     * swing steps.
     */
    private void initLimitFlag(String brand, int modelId) {
        int[] flag = AirConUtil.getInstance().getModelLimitFlagFromJNI(brand, modelId);
        if (flag == null || flag.length != 4) return;
        this.auto_limit_flag = flag[0];
        this.dry_limit_flag = flag[1];
        this.fan_limit_flag = flag[2];
        this.vane_menu_flag = flag[3];
        KLog.d("flag = " + Arrays.toString(flag));

    }

    private void initAirconState() {
        // applianceUuid is an inherited field; whether a row comes back decides between fresh
        // defaults and the saved state.
        this.airconState = DataManager.getInstance().getAirconState(applianceUuid);
        if (airconState == null) {
            // First use: power on, mode 1, 25 degrees, and speed and swing at their field defaults
            // of 0, stored at once through insertAirconState; later changes go through
            // updateAirconState.
            currPower = 1;
            currMode = 1;
            currTemp = 25;
            airconState = new AirConState();
            airconState.dev_local = applianceUuid;
            airconState.power_state = currPower;
            airconState.mode_state = currMode;
            airconState.temp_state = currTemp;
            airconState.wind_speed = this.currSpeed;
            airconState.wind_mode = this.currSwing;
            DataManager.getInstance().insertAirconState(airconState);
        } else {
            currPower = airconState.power_state;
            currMode = airconState.mode_state;
            currTemp = airconState.temp_state;
            currSpeed = airconState.wind_speed;
            currSwing = airconState.wind_mode;
            lastMode = currMode;
        }
        // param is built here so it holds the loaded values before any command, then the whole
        // screen is drawn for the current power state.
        refreshParams();
        refreshUI();
    }

    /**
     * Only hides labels, and reads vane_menu_flag, so initLimitFlag must already have run for a
     * model without swing positions.
     */
    private void initSwingUi() {
        if (vane_menu_flag == 0) {
            tvSwing1.setVisibility(View.GONE);
            tvSwing2.setVisibility(View.GONE);
            tvSwing3.setVisibility(View.GONE);
            tvSwing4.setVisibility(View.GONE);
            tvSwing5.setVisibility(View.GONE);
        }
    }

    /**
     * A new five-element array on each call, in the order power, mode, temperature, speed, swing;
     * sendCMD rebuilds it right before every command, so what is sent matches the curr* fields.
     */
    private void refreshParams() {
        this.param = new int[5];
        this.param[0] = this.currPower;
        this.param[1] = this.currMode;
        this.param[2] = this.currTemp;
        this.param[3] = this.currSpeed;
        this.param[4] = this.currSwing;
        KLog.d(Arrays.toString(param));
    }

    /**
     * 电源开关
     */
    private void refreshUI() {
        // Power on redraws every part from the fields and restores the tvSwing colour that power
        // off greyed.
        if (currPower == 1) {
            tvTemp.setVisibility(View.VISIBLE);
            tvSwing.setTextColor(getResources().getColor(R.color.pane_text));
            refreshTemperatureCurr(currTemp);
            refreshMode();
            refreshSpeed();
            refreshSwing();
        } else {
            refreshPowerOff();
        }
    }

    /**
     * Only modes 0, 2 and 3 have a flag; modes 1 and 4 leave ivSpeed in whatever state the
     * previous call left it.
     */
    private void checkModeLimit(int currMode) {
        switch (currMode) {
            case 0:
                setModeLimit(auto_limit_flag);
                break;
            case 2:
                setModeLimit(dry_limit_flag);
                break;
            case 3:
                setModeLimit(fan_limit_flag);
                break;
        }
    }

    /**
     * Flag 0 enables the speed button at full alpha; 2 or 3 disables it and dims it to 120 of 255;
     * other nonzero values change nothing.
     */
    private void setModeLimit(int flag) {
        if (flag == 0) {
            ivSpeed.setClickable(true);
            ivSpeed.setImageAlpha(255);
        } else {
            switch (flag) {
                case 2:
                    //风速限制
                    ivSpeed.setClickable(false);
                    ivSpeed.setImageAlpha(120);
                    break;
                case 3:
                    //模式限制
                    ivSpeed.setClickable(false);
                    ivSpeed.setImageAlpha(120);
                    break;
            }
        }
    }

    /**
     * Greys the mode icons, swing text and speed bars and hides the temperature without touching
     * the curr* values, so turning power back on redraws the previous settings.
     */
    private void refreshPowerOff() {
        tvTemp.setVisibility(View.INVISIBLE);
        ivAuto.setImageResource(R.drawable.auto_white);
        ivCool.setImageResource(R.drawable.cool_white);
        ivHeat.setImageResource(R.drawable.heat_white);
        ivDry.setImageResource(R.drawable.dry_white);
        ivFan.setImageResource(R.drawable.speed_white);

        tvSwing.setTextColor(getResources().getColor(R.color.text_hint));
        // With vane_menu_flag 0 the labels are already hidden by initSwingUi, so only the visible
        // case is recoloured.
        if (vane_menu_flag == 1) {
            tvSwing1.setTextColor(getResources().getColor(R.color.text_hint));
            tvSwing2.setTextColor(getResources().getColor(R.color.text_hint));
            tvSwing3.setTextColor(getResources().getColor(R.color.text_hint));
            tvSwing4.setTextColor(getResources().getColor(R.color.text_hint));
            tvSwing5.setTextColor(getResources().getColor(R.color.text_hint));
        }
        viewSpeed1.setBackgroundResource(R.color.text_hint);
        viewSpeed2.setBackgroundResource(R.color.text_hint);
        viewSpeed3.setBackgroundResource(R.color.text_hint);
    }

    /**
     * 模式
     */
    private void refreshMode() {
        // Exactly one icon turns blue for modes 0 to 4; an unknown mode leaves all icons as they
        // were but still runs the speed limit check below.
        switch (currMode) {
            case 0://自动
                ivAuto.setImageResource(R.drawable.auto_blue);
                ivCool.setImageResource(R.drawable.cool_white);
                ivHeat.setImageResource(R.drawable.heat_white);
                ivDry.setImageResource(R.drawable.dry_white);
                ivFan.setImageResource(R.drawable.speed_white);
                break;
            case 1://制冷
                ivAuto.setImageResource(R.drawable.auto_white);
                ivCool.setImageResource(R.drawable.cool_blue);
                ivHeat.setImageResource(R.drawable.heat_white);
                ivDry.setImageResource(R.drawable.dry_white);
                ivFan.setImageResource(R.drawable.speed_white);
                break;
            case 2://除湿
                ivAuto.setImageResource(R.drawable.auto_white);
                ivCool.setImageResource(R.drawable.cool_white);
                ivHeat.setImageResource(R.drawable.heat_white);
                ivDry.setImageResource(R.drawable.dry_blue);
                ivFan.setImageResource(R.drawable.speed_white);
                break;
            case 3://风扇
                ivAuto.setImageResource(R.drawable.auto_white);
                ivCool.setImageResource(R.drawable.cool_white);
                ivHeat.setImageResource(R.drawable.heat_white);
                ivDry.setImageResource(R.drawable.dry_white);
                ivFan.setImageResource(R.drawable.speed_blue);
                break;
            case 4://制热
                ivAuto.setImageResource(R.drawable.auto_white);
                ivCool.setImageResource(R.drawable.cool_white);
                ivHeat.setImageResource(R.drawable.heat_blue);
                ivDry.setImageResource(R.drawable.dry_white);
                ivFan.setImageResource(R.drawable.speed_white);
                break;
        }
        checkModeLimit(currMode);
    }

    /**
     * 风速
     */
    private void refreshSpeed() {
        // Bars light from viewSpeed3 upward: speed 1 lights one, 2 lights two, 3 all three and 0
        // none; other values leave the bars unchanged.
        switch (currSpeed) {
            case 0://风速自动
                viewSpeed1.setBackgroundResource(R.color.text_hint);
                viewSpeed2.setBackgroundResource(R.color.text_hint);
                viewSpeed3.setBackgroundResource(R.color.text_hint);
                break;
            case 1://风速低
                viewSpeed1.setBackgroundResource(R.color.text_hint);
                viewSpeed2.setBackgroundResource(R.color.text_hint);
                viewSpeed3.setBackgroundResource(R.color.pane_text);
                break;
            case 2://风速中
                viewSpeed1.setBackgroundResource(R.color.text_hint);
                viewSpeed2.setBackgroundResource(R.color.pane_text);
                viewSpeed3.setBackgroundResource(R.color.pane_text);
                break;
            case 3://风速高
                viewSpeed1.setBackgroundResource(R.color.pane_text);
                viewSpeed2.setBackgroundResource(R.color.pane_text);
                viewSpeed3.setBackgroundResource(R.color.pane_text);
                break;
        }
    }

    /**
     * 扫风
     */
    private void refreshSwing() {
        // Swing step n colours the first n labels so the row reads as a level, and step 0 greys
        // all five; labels are recoloured even when hidden.
        switch (currSwing) {
            case 0://位置自动
                tvSwing1.setTextColor(getResources().getColor(R.color.text_hint));
                tvSwing2.setTextColor(getResources().getColor(R.color.text_hint));
                tvSwing3.setTextColor(getResources().getColor(R.color.text_hint));
                tvSwing4.setTextColor(getResources().getColor(R.color.text_hint));
                tvSwing5.setTextColor(getResources().getColor(R.color.text_hint));
                break;
            case 1://位置1
                tvSwing1.setTextColor(getResources().getColor(R.color.pane_text));
                tvSwing2.setTextColor(getResources().getColor(R.color.text_hint));
                tvSwing3.setTextColor(getResources().getColor(R.color.text_hint));
                tvSwing4.setTextColor(getResources().getColor(R.color.text_hint));
                tvSwing5.setTextColor(getResources().getColor(R.color.text_hint));
                break;
            case 2://位置2
                tvSwing1.setTextColor(getResources().getColor(R.color.pane_text));
                tvSwing2.setTextColor(getResources().getColor(R.color.pane_text));
                tvSwing3.setTextColor(getResources().getColor(R.color.text_hint));
                tvSwing4.setTextColor(getResources().getColor(R.color.text_hint));
                tvSwing5.setTextColor(getResources().getColor(R.color.text_hint));
                break;
            case 3://位置3
                tvSwing1.setTextColor(getResources().getColor(R.color.pane_text));
                tvSwing2.setTextColor(getResources().getColor(R.color.pane_text));
                tvSwing3.setTextColor(getResources().getColor(R.color.pane_text));
                tvSwing4.setTextColor(getResources().getColor(R.color.text_hint));
                tvSwing5.setTextColor(getResources().getColor(R.color.text_hint));
                break;
            case 4://位置4
                tvSwing1.setTextColor(getResources().getColor(R.color.pane_text));
                tvSwing2.setTextColor(getResources().getColor(R.color.pane_text));
                tvSwing3.setTextColor(getResources().getColor(R.color.pane_text));
                tvSwing4.setTextColor(getResources().getColor(R.color.pane_text));
                tvSwing5.setTextColor(getResources().getColor(R.color.text_hint));
                break;
            case 5://位置5
                tvSwing1.setTextColor(getResources().getColor(R.color.pane_text));
                tvSwing2.setTextColor(getResources().getColor(R.color.pane_text));
                tvSwing3.setTextColor(getResources().getColor(R.color.pane_text));
                tvSwing4.setTextColor(getResources().getColor(R.color.pane_text));
                tvSwing5.setTextColor(getResources().getColor(R.color.pane_text));
                break;
        }
    }

    /**
     * The cast runs before super.onAttach, so a host that does not implement SwitchCallBack fails
     * here with a ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        this.mCallBack = (BaseFragment.SwitchCallBack) context;
        super.onAttach(context);
    }

    /**
     * saveState reads only airconState and the curr* fields, so it works after
     * super.onDestroyView; ButterKnife.reset then drops the view references.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveState();
        ButterKnife.reset(this);
    }

    /**
     * Copies the five fields into airconState and updates it; it relies on initAirconState having
     * set airconState, and runs after every sendCMD as well as on view destruction.
     */
    private void saveState() {
        airconState.power_state = this.currPower;
        airconState.mode_state = this.currMode;
        airconState.temp_state = this.currTemp;
        airconState.wind_speed = this.currSpeed;
        airconState.wind_mode = this.currSwing;
        DataManager.getInstance().updateAirconState(airconState);
    }

    /**
     * param is rebuilt first so the command encodes the state the caller just changed. The command
     * goes out only when it is non-empty and contains ">irda"; otherwise nothing is sent, yet the
     * state is still saved.
     */
    public void sendCMD(int key) {
        refreshParams();
        KLog.d("brand = " + brand + ", modelId = " + modelId);
        KLog.d("keyId = " + key);
        String cmd = AirConUtil.getInstance().getIrDAStringFromJNI(brand, modelId, param, key);
        if (!TextUtils.isEmpty(cmd) && cmd.contains(">irda")) {
            KLog.d("cmd = " + cmd);
            BleCmdEvent.Builder.build().setCmd(cmd).create().send();
        }
        saveState();
    }

    private int lastPowerState = 1;
    private int lastMode = -1;

    /**
     * All nine injected listeners land here and are told apart by id. Power toggles between 0 and
     * 1 and sends key 1; mode icons are ignored while off and send key 4; tvSwing leaves sending
     * to changeSwing; ivSpeed sends key 5.
     */
    @Override
    @OnClick({R.id.ivPower, R.id.ivShare, R.id.ivAuto, R.id.ivCool, R.id.ivHeat, R.id.ivDry, R.id.ivFan, R.id.tvSwing, R.id.ivSpeed})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPower:
                if (currPower == 1) {
                    currPower = 0;
                } else {
                    currPower = 1;
                }
                // The command goes out before the redraw, with the new power value already in
                // param.
                sendCMD(1);
                refreshUI();
                break;
            // The share icon is consumed without any action.
            case R.id.ivShare:
                break;
            default:
                // Reached only by ids without a case of their own. They fall through to the auto
                // mode handling, which ignores them with power off.
            case R.id.ivAuto:
                if (currPower == 0) break;
                this.currMode = 0;
                refreshMode();
                sendCMD(4);
                break;
            case R.id.ivCool:
                if (currPower == 0) break;
                this.currMode = 1;
                refreshMode();
                sendCMD(4);
                break;
            case R.id.ivHeat:
                if (currPower == 0) break;
                this.currMode = 4;
                refreshMode();
                sendCMD(4);
                break;
            case R.id.ivDry:
                if (currPower == 0) break;
                this.currMode = 2;
                refreshMode();
                sendCMD(4);
                break;
            case R.id.ivFan:
                if (currPower == 0) break;
                this.currMode = 3;
                refreshMode();
                sendCMD(4);
                break;
            // changeSwing sends its own command, so none is sent here; refreshSwing still redraws
            // when power is off and nothing changed.
            case R.id.tvSwing:
                changeSwing();
                refreshSwing();
                break;
            // changeSpeed returns early while off, but sendCMD(5) still runs, with the unchanged
            // speed.
            case R.id.ivSpeed:
                changeSpeed();
                refreshSpeed();
                sendCMD(5);
                break;
        }
    }

    /**
     * Steps swing up by one and sends key 7, or wraps to 0 and sends key 6: with vane_menu_flag 1,
     * step 5 wraps to 0; with flag 0 the steps are only 0 and 1. Any other flag value, or power
     * off, sends nothing.
     */
    private void changeSwing() {
        if (currPower == 0) {
            return;
        }
        if (vane_menu_flag == 1) {
            if (currSwing < 5) {
                currSwing++;
                sendCMD(7);
            } else {
                currSwing = 0;
                sendCMD(6);

            }
        } else if (vane_menu_flag == 0) {
            if (currSwing < 1) {
                currSwing++;
                sendCMD(7);
            } else {
                currSwing = 0;
                sendCMD(6);
            }
        }

    }

    /**
     * Cycles 0, 1, 2, 3 and back to 0 without sending; the caller redraws and sends.
     */
    private void changeSpeed() {
        if (currPower == 0) {
            return;
        }
        if (currSpeed < 3) {
            this.currSpeed++;
        } else {
            currSpeed = 0;
        }
    }

    /**
     * Rebuilt by refreshParams; null until initAirconState first calls it.
     */
    private int[] param = null;


}
