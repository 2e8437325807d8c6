/*
 * Lists nearby Bluetooth Low Energy devices, lets the user pick one and hands the choice to the
 * presenter, and offers navigation callbacks that open AirTestActivity or DeviceLearnActivity with
 * the chosen address. Each resume clears the list and starts a scan 200 ms later, which is stopped
 * after 60 seconds or on pause. Each scan result is parsed on the callback thread and then handed
 * to the presenter on the UI thread, together with the adapter's live backing list. Two Handlers
 * split the timing: handler carries only the start task, while mHandler carries the stop timer and
 * the restarts posted by the refresh button.
 */
package com.selvalio.otopus.module.searchdevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvalio.otopus.R;
import com.selvalio.otopus.base.BaseActivity;
import com.selvalio.otopus.ble.BleUtils;
import com.selvalio.otopus.module.aircontest.AirTestActivity;
import com.selvalio.otopus.module.deviceLearn.DeviceLearnActivity;
import com.selvalio.otopus.module.homepage.HomeActivity;
import com.selvalio.otopus.utils.PreferenceUtils;
import com.jalvoro.ultraremotedata.util.KLog;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchDeviceActivity extends BaseActivity<SearchDevicePresenter> implements ISearchDeviceView {

    @InjectView(R.id.ivLeft)
    ImageView ivLeft;
    @InjectView(R.id.tvTitle)
    TextView  tvTitle;
    @InjectView(R.id.ivRight)
    ImageView ivRight;
    @InjectView(R.id.toolbar)
    FrameLayout toolbar;
    @InjectView(R.id.mListView)
    ListView    mListView;
    @InjectView(R.id.btnRefresh)
    Button      btnRefresh;
    private int    irType;
    private String brand;
    private boolean testDevice;//测试蓝牙设备
    /**
     * Carries the 60-second stop timer and the delayed restart queued by the refresh button, so
     * onPause can drop both with one call.
     */
    private Handler mHandler                       = new Handler();
    private BluetoothAdapter mBluetoothAdapter;//蓝牙适配器
    private boolean          mScanning;            // 是否正在扫描蓝牙
    private static final long SCAN_PERIOD = 60000; // 扫描时间60秒
    private MyAdapter myAdapter;//适配器
    /**
     * onActivityResult matches this request code to pick out the Bluetooth-enable prompt from
     * other results.
     */
    private final int REQUEST_ENABLE_BT = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public SearchDevicePresenter createPresenter() {
        return new SearchDevicePresenter(this);
    }

    @Override
    public void bindView() {
        setContentView(R.layout.activity_search_device);
        ButterKnife.inject(this);
        ivLeft.setImageResource(R.drawable.back_icon);
        ivRight.setImageResource(R.drawable.home_icon);
        tvTitle.setText(R.string.search_click);
        // getAdapter gives null on hardware without Bluetooth; then no prompt is shown,
        // scanLeDevice returns early, and the list stays empty.
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter != null) {
            if (!(mBluetoothAdapter.isEnabled()) && !mBluetoothAdapter.isEnabled()) {
                // Asks the system to turn Bluetooth on; if the user declines, onActivityResult
                // closes this screen.
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
    }

    @Override
    public void bindListener() {
        // Both icons go to onClick(View), which switches on the view id.
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    @Override
    public void initOther() {
        // Missing extras fall back to a null brand, irType 1 and testDevice false, and false sends
        // row taps down the selectDevice path.
        brand = getIntent().getStringExtra("brand");
        irType = getIntent().getIntExtra("irType", 1);
        testDevice = getIntent().getBooleanExtra("testDevice", false);
        presenter.initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Empties the rows before each new scan so that devices seen earlier do not linger;
        // myAdapter must already exist at this point, or this throws NullPointerException.
        myAdapter.clear();
        // The start runs 200 ms later on handler, and onPause removes it from there if it has not
        // fired yet.
        handler.postDelayed(scanTask, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancelled enable request closes the screen and skips super; every other result is
        // passed on.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_CANCELED) {
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // First drops a start that has not fired yet, then every task on mHandler, including the
        // stop timer and any queued refresh restart; with the timer gone, the scan is stopped
        // directly.
        handler.removeCallbacks(scanTask);
        mHandler.removeCallbacksAndMessages(null);
        scanLeDevice(false);
    }


    /**
     * 开始和停止扫描
     *
     * @param enable 是否扫描
     */
    private void scanLeDevice(final boolean enable) {
        // With no adapter, both start and stop do nothing.
        if (mBluetoothAdapter == null) {
            return;
        }
        if (enable) {
            // 60秒后自动停止
            mHandler.removeCallbacks(stop);
            mHandler.postDelayed(stop, SCAN_PERIOD);
            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mScanning = false;
            // Stopping must pass the same callback instance that started the scan, which is why
            // mLeScanCallback is a field.
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    @Override
    public void onClick(View v) {
        // ivLeft closes this screen. ivRight opens HomeActivity with CLEAR_TOP, which removes the
        // activities above an existing HomeActivity in the task.
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivRight:
                Intent intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initAdapter() {
        int padding = PreferenceUtils.getInt(this, "screenWidth") * 20 / 1134;
        // Starts empty; the adapter keeps this same instance, and getList later hands it to the
        // scan callback.
        List<SearchDeviceBean> list = new ArrayList<>();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's list directly. testDevice true sends the bean and
                // irType to learnDevice; false also passes brand, to selectDevice.
                if (testDevice) {
                    presenter.learnDevice(myAdapter.getSelectIem(position), irType);
                } else {
                    presenter.selectDevice(myAdapter.getSelectIem(position), irType, brand);
                }
            }
        });
        myAdapter = new MyAdapter(this, list);
        mListView.setAdapter(myAdapter);
    }

    @Override
    public void navigateToAirTest(int irType, String brand, String deviceAddress) {
        // The address goes under the key devAddress, and finishing removes this scan screen from
        // the back stack, so Back from the test screen does not return here.
        Intent intent = new Intent(this, AirTestActivity.class);
        intent.putExtra("irType", irType);
        intent.putExtra("brand", brand);
        intent.putExtra("devAddress", deviceAddress);
        startActivity(intent);
        finish();
    }

    @Override
    public void navigateToDeviceTest(int irType, String deviceAddress) {
        KLog.d("deviceAddress = " + deviceAddress);
        // Same hand-off as navigateToAirTest but without brand; finishing here also runs onPause,
        // which stops the scan.
        Intent intent = new Intent(this, DeviceLearnActivity.class);
        intent.putExtra("irType", irType);
        intent.putExtra("devAddress", deviceAddress);
        startActivity(intent);
        finish();
    }

    @Override
    public void refreshList() {
        // Makes the ListView redraw its rows from the list that getList returns.
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void navigateToHome() {
        // CLEAR_TOP brings back an existing HomeActivity in the task and removes the activities
        // above it.
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    /**
     * Only scanTask is posted here, and onPause removes that one Runnable from this Handler.
     */
    private Handler handler = new Handler();
    /**
     * 扫描任务
     */
    private Runnable scanTask  = new Runnable() {
        @Override
        public void run() {
            scanLeDevice(true);
        }
    };
    private Runnable stop      = new Runnable() {
        @Override
        public void run() {
            // Runs SCAN_PERIOD after the latest start and resets mScanning so the flag matches the
            // stopped scan.
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    };
    // 扫描单个蓝牙设备的回调策略
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi,
                                     final byte[] scanRecord) {
                    // The PIN-code flag is parsed on the callback thread, so only a boolean
                    // crosses to the UI thread.
                    final boolean pinCode = BleUtils.getIsExistPinCodeFromScanRecord(scanRecord);
                    // The presenter and the adapter's list are touched here only on the UI thread,
                    // the same thread that draws the ListView.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            presenter.addDevice(device, rssi, pinCode, myAdapter.getList());
                        }
                    });
                }
            };

    @Override
    protected void onDestroy() {
        // Only the stop timer is removed here; in the normal lifecycle, onPause has already
        // cancelled the other tasks before this runs.
        mHandler.removeCallbacks(stop);
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Clears the rows, stops any running scan and starts a new one 200 ms later on mHandler, so a
     * pause that comes in between cancels the restart.
     */
    @OnClick(R.id.btnRefresh)
    public void onClick() {
        myAdapter.clear();
        scanLeDevice(false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scanLeDevice(true);
            }
        }, 200);
    }

    /**
     * ListView adapter that holds the list passed to it by reference rather than as a copy; clear
     * empties that same list and then redraws.
     */
    static class MyAdapter extends BaseAdapter {
        private LayoutInflater   mInflater;
        private List<SearchDeviceBean> list;
        private Resources        resources;
        private String           packageName;
        private Context ctx;

        public void clear() {
            list.clear();
            notifyDataSetChanged();
        }

        /**
         * 构造方法
         *
         * @param ctx  上下文
         * @param list 数据
         */
        public MyAdapter(Context ctx, List<SearchDeviceBean> list) {
            this.ctx = ctx;
            this.list = list;
            this.mInflater = LayoutInflater.from(ctx);
            resources = ctx.getResources();
            packageName = ctx.getPackageName();
        }

        /**
         * 获取数据长度
         *
         * @return 数据长度
         */
        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return (list != null) ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so an id refers to a different device after clear or
            // after a change in order.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder holder;
            // The three child views are looked up only for a newly inflated row; recycled rows
            // reuse the holder stored in their tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.search_device_item, parent, false);
                holder = new MyViewHolder();
                holder.ivItem = (ImageView) convertView.findViewById(R.id.ivItem);
                holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
                holder.tvItem = (TextView) convertView.findViewById(R.id.tvItem);
                // Scales the row once, when it is inflated; recycled rows keep that sizing.
                AutoUtils.autoSize(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }
            SearchDeviceBean item = list.get(position);
            // The colour is set in both branches because a recycled row would otherwise keep the
            // colour of the device it showed before.
            if (item.hasPinCode) {
                holder.tvAddress.setTextColor(0xFF45bbb7);
            } else {
                holder.tvAddress.setTextColor(0xFFffffff);
            }
            holder.tvItem.setText(item.name);
            holder.ivItem.setImageResource(getRssiImage(item.rssi));
            holder.tvAddress.setText(item.address);
            return convertView;
        }

        /**
         * Maps dBm to bars: -85 gives signal_one, -55 gives signal_four and anything above -50,
         * such as -20, gives signal_all. -102 or lower gives signal_null.
         */
        private int getRssiImage(int rssi) {
                // Upper bounds are inclusive: -80 gives signal_one while -79 gives signal_two, and
                // -60 gives signal_three.
                return (rssi <= -102) ? R.drawable.signal_null :
                        (-102 < rssi && rssi <= -80) ? R.drawable.signal_one :
                                (-80 < rssi && rssi <= -70) ? R.drawable.signal_two :
                                        (-70 < rssi && rssi <= -60) ? R.drawable.signal_three :
                                                (-60 < rssi && rssi <= -50) ? R.drawable.signal_four :
                                                        (-50 < rssi) ? R.drawable.signal_all : R.drawable.signal_null;
        }

        public List<SearchDeviceBean> getList() {
            // Returns the live backing list itself, which the scan callback passes to the
            // presenter.
            return list;
        }

        public SearchDeviceBean getSelectIem(int position){
            // Like List.get, this throws IndexOutOfBoundsException for a position outside the
            // list.
            return list.get(position);
        }

        /**
         * ViewHolder
         */
        static class MyViewHolder {
            TextView  tvItem;
            ImageView ivItem;
            TextView tvAddress;
        }
    }
}
