/*
 * Lets the user name an infrared appliance and saves it, with its BLE device and learned keys,
 * into a default group before opening the home screen. onCreate reads a JSON "data" extra into
 * irType, macAddress and learnList. It takes the icon and default name from the first device type
 * whose ir_type matches, and when irType is 2 it hides the brand and model inputs and takes those
 * values from the extra instead. Confirm validates the inputs into deviceName, brandName and
 * model, which saveAppliance then reads through getAppliance, getGroup, getBleData and
 * getStudyList. All Rx work is held in mSubscription so that onDestroy can cancel it.
 */
package com.selvalio.otopus.module.namedevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.selvalio.otopus.R;
import com.selvalio.otopus.data.db.DataManager;
import com.selvalio.otopus.module.deviceLearn.ComposeData;
import com.selvalio.otopus.module.devicetype.DeviceTypeBean;
import com.selvalio.otopus.module.homepage.HomeActivity;
import com.selvalio.otopus.utils.ResStrUtils;
import com.selvalio.otopus.widget.KeyboardUtils;
import com.selvalio.otopus.widget.dialog.LoadingBar;
import com.selvalio.otopus.widget.dialog.MessageDialog;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesGroupData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeBleDeviceData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKeyData;
import com.jalvoro.ultraremotedata.UltraRemoteData;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * 命名红外设备
 */
public class NameDeviceActivity extends AutoLayoutActivity {

    @InjectView(R.id.ivLeft)
    ImageView ivLeft;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.ivRight)
    ImageView ivRight;
    @InjectView(R.id.toolbar)
    FrameLayout toolbar;
    @InjectView(R.id.ivItem)
    ImageView ivItem;
    @InjectView(R.id.btnConfirm)
    Button btnConfirm;
    @InjectView(R.id.etName)
    EditText etName;
    @InjectView(R.id.etBrand)
    EditText etBrand;
    @InjectView(R.id.etModel)
    EditText etModel;
    @InjectView(R.id.tvHint1)
    TextView tvHint1;
    @InjectView(R.id.tvHint2)
    TextView tvHint2;
    @InjectView(R.id.tvHint3)
    TextView tvHint3;
    @InjectView(R.id.flImage)
    FrameLayout flImage;


    private CompositeSubscription mSubscription;
    private LoadingBar mLoadingBar;
    private MessageDialog messageDialog;
    /**
     * Panel type from the launching extra. The value 2 means brand and model come from the extra
     * rather than the inputs; the value also selects the device type and becomes panel_id.
     */
    private int irType;
    private KeyboardUtils keyboardUtils;
    private String deviceName;
    private String brandName;
    private String model;
    private String macAddress;
    private List<UltraHomeStudyKeyData> learnList;
    /**
     * Time of the last accepted confirm, used to ignore repeated confirms within 2000 ms; it
     * starts at 0, so the first confirm always passes.
     */
    private long lastTime;

    /**
     * Last appliance built by getAppliance; the save subscriber reads it to pass the saved object
     * on as JSON.
     */
    private UltraHomeAppliancesData temp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_device);
        ButterKnife.inject(this);
        ivLeft.setImageResource(R.drawable.back_icon);
        tvTitle.setText(R.string.rename_your_device);
        mLoadingBar = new LoadingBar(this);
        messageDialog = new MessageDialog(this);
        mSubscription = new CompositeSubscription();

        keyboardUtils = new KeyboardUtils(this);
        // While the soft keyboard is up, the three hints and the image frame are hidden; they are
        // shown again once it hides. The listener stays registered until onDestroy.
        keyboardUtils.register(new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                tvHint1.setVisibility(View.GONE);
                tvHint2.setVisibility(View.GONE);
                tvHint3.setVisibility(View.GONE);
                flImage.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden() {
                tvHint1.setVisibility(View.VISIBLE);
                tvHint2.setVisibility(View.VISIBLE);
                tvHint3.setVisibility(View.VISIBLE);
                flImage.setVisibility(View.VISIBLE);
            }
        });

        // Without a non-empty "data" extra none of the fields below are set: irType stays 0,
        // macAddress and learnList stay null, and no icon or default name is shown.
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            ComposeData item = JSON.parseObject(data, ComposeData.class);

            irType = item.irType;
            macAddress = item.macAddress;
            learnList = item.learnList;


            // For type 2, model is later parsed as an integer in getAppliance, so the extra's
            // modelName must hold digits for that type.
            if (irType == 2) {  //不让输入品牌
                etBrand.setVisibility(View.GONE);
                etModel.setVisibility(View.GONE);
                model = item.modelName;
                brandName = item.brandName;
            }

            // Only the first device type with a matching ir_type is used. Its img_url is looked up
            // as a drawable name in this package, and getIdentifier returns 0 when no such
            // drawable exists. Its type_name prefills the name input, which the user can then
            // edit.
            mSubscription.add(Observable.from(DataManager.getInstance().getDeviceTypeList())
                    .filter(deviceTypeBean -> deviceTypeBean.ir_type == irType).take(1)
                    .subscribe(deviceType -> {
                        String img_url = deviceType.img_url;
                        int resId = getResources().getIdentifier(img_url, "drawable", getPackageName());
                        ivItem.setImageResource(resId);
                        etName.setText(deviceType.type_name);
                    }));
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy's wrapper so that views created by this activity
        // go through it.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * getAppliance assigns temp inside its map step, before flatMap runs the save. The subscriber
     * can therefore serialize the same object that was saved. The loading bar is shown on
     * subscribe and closed when a result or an error arrives.
     */
    private void saveAppliance() {
        mSubscription.add(getAppliance(irType)
                .flatMap(appliancesData -> UltraRemoteData.getInstance().saveDefaultGroupWithAppliance(getGroup(), appliancesData, getBleData(), getStudyList()))
                .doOnSubscribe(() -> mLoadingBar.show())
                .subscribe(integer -> {
                    String s = JSON.toJSONString(temp);
                    mLoadingBar.close();
                    navigateToDeviceControl(s);
                }, throwable -> mLoadingBar.close()));
    }


    // 修改设备名
    @OnClick({R.id.etName, R.id.etBrand, R.id.etModel, R.id.btnConfirm, R.id.ivLeft})
    public void onClick(View view) {
        // Taps on an input make it editable, confirm validates and then saves, and the back icon
        // closes the screen.
        switch (view.getId()) {
            case R.id.etName:
                setEditTextEditable(etName, true);
                break;
            case R.id.etBrand:
                setEditTextEditable(etBrand, true);
                break;
            case R.id.etModel:
                setEditTextEditable(etModel, true);
                break;
            case R.id.btnConfirm:
                String newName = etName.getText().toString();
                String newBrand = etBrand.getText().toString();
                String newModel = etModel.getText().toString();
                // An empty name stops here with a dialog, whatever the type.
                if (TextUtils.isEmpty(newName)) {
                    messageDialog.show("Device name cannot be blank, please fill in.");
                    return;
                }
                // Brand is required unless irType is 2, where the brand input is hidden. Example:
                // irType 1 with name "TV" and an empty brand shows the brand dialog, while irType
                // 2 with the same input goes on to save.
                if (!TextUtils.isEmpty(newBrand) || irType == 2) {
                    deviceName = newName;
                    // Only for types other than 2 are brand and model taken from the inputs, and
                    // model may be empty.
                    if (irType != 2) {
                        brandName = newBrand;
                        model = newModel;
                    }

                    // Example: with lastTime at 10000 ms, a second confirm at 11500 ms gives 1500
                    // < 2000 and returns, while one at 12100 ms proceeds and moves lastTime
                    // forward. The typed values above are still stored even when the click is
                    // dropped.
                    if ((System.currentTimeMillis() - lastTime) < 2000) {
                        return;
                    } else {
                        lastTime = System.currentTimeMillis();
                    }

                    //保存设备
                    saveAppliance();

                } else {
                    messageDialog.show("Brand name cannot be blank, please fill in.");
                }
                break;
            case R.id.ivLeft:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Every call in this class passes true. Making the input focusable in touch mode before
     * requestFocus is what lets the focus request succeed while the device is in touch mode.
     */
    private void setEditTextEditable(EditText editText, boolean isEnable) {
        if (isEnable) {
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        } else {
            editText.setFocusableInTouchMode(false);
            editText.clearFocus();
        }
    }


    @Override
    protected void onDestroy() {
        // The keyboard listener is unregistered and pending Rx work is cancelled before
        // super.onDestroy, so a save that finishes later does not reach the loading bar or start
        // navigation from a destroyed activity.
        if (keyboardUtils != null) {
            keyboardUtils.unregister();
        }

        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }

        super.onDestroy();
    }


    /**
     * Emits at most one appliance, built from the first device type whose ir_type equals type. If
     * none match, it completes empty and flatMap never runs the save. For type 2 the model goes
     * into device_model_id through Integer.parseInt; for other types it goes into modelName as
     * text.
     */
    private Observable<UltraHomeAppliancesData> getAppliance(int type) {
        return Observable.from(DataManager.getInstance().getDeviceTypeList())
                .filter(deviceTypeBean -> deviceTypeBean.ir_type == type).take(1)
                .map(deviceType -> {
                    long currentTimeMillis = System.currentTimeMillis();
                    UltraHomeAppliancesData data = new UltraHomeAppliancesData();
                    data.ble_mac = macAddress;
                    data.device_name = deviceName;
                    data.brand_name = brandName;
                    if (type != 2) {
                        data.modelName = model;
                    } else {
                        data.device_model_id = Integer.parseInt(model);
                    }
                    data.device_icon = deviceType.img_url;
                    data.panel_id = type;
                    // This group value equals the unique_id set in getGroup, which ties the
                    // appliance to the group saved alongside it.
                    data.group = "default_group_xyz";
                    // Creation and update times start out equal.
                    data.create_time = currentTimeMillis;
                    data.update_time = currentTimeMillis;
                    temp = data;
                    return data;
                });
    }

    /**
     * Pairs the MAC from the extra with the pin returned by ResStrUtils, building a new object on
     * each call.
     */
    private UltraHomeBleDeviceData getBleData() {
        UltraHomeBleDeviceData data = new UltraHomeBleDeviceData();
        data.mac = macAddress;
        data.pin_code = ResStrUtils.getInstance().getPin();
        return data;
    }

    /**
     * Builds a fresh default group on each save, with both timestamps set to the same current
     * time.
     */
    private UltraHomeAppliancesGroupData getGroup() {
        long currentTimeMillis = System.currentTimeMillis();
        UltraHomeAppliancesGroupData group = new UltraHomeAppliancesGroupData();
        group.create_time = currentTimeMillis;
        group.update_time = currentTimeMillis;
        group.group_name = "default_group_xyz";
        group.unique_id = "default_group_xyz";
        return group;
    }

    /**
     * Returns the learned key list from the extra as is, which is null when no extra was given.
     */
    private List<UltraHomeStudyKeyData> getStudyList() {
        return learnList;
    }

    /**
     * If a HomeActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP brings it forward and
     * finishes the activities above it, this one included. The saved appliance JSON is passed
     * under "deviceItem".
     */
    public void navigateToDeviceControl(String data) {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("deviceItem", data);
        startActivity(intent);
    }
}
