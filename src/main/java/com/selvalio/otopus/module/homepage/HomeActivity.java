/*
 * Runs the home screen: a three-column grid of UltraGroup items whose clicks, long clicks and
 * delete taps go to HomePresenter, which answers through the view methods here to switch menus,
 * refresh the list or open other screens. bindView sets the layout, injects the views, stores the
 * pin code and starts OtopusBleService, which onDestroy stops; bindListener and initOther read
 * views, so they need bindView to have run. Each onResume asks the presenter for the device list.
 * Bluetooth and QR scan results return through onActivityResult, told apart by request code, and
 * the share dialog is built on first use.
 */
package com.selvalio.otopus.module.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvalio.otopus.R;
import com.selvalio.otopus.base.BaseActivity;
import com.selvalio.otopus.ble.OtopusBleService;
import com.selvalio.otopus.module.devicecontrol.DeviceControlActivity;
import com.selvalio.otopus.module.devicetype.DeviceTypeActivity;
import com.selvalio.otopus.module.login.LoginActivity;
import com.selvalio.otopus.module.qrcode.CaptureActivity;
import com.selvalio.otopus.module.qrcode.QRCreateActivity;
import com.selvalio.otopus.module.setting.SettingActivity;
import com.selvalio.otopus.utils.PreferenceUtils;
import com.selvalio.otopus.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.selvalio.otopus.widget.dialog.LoadingBar;
import com.selvalio.otopus.widget.draghelper.OnStartDragListener;
import com.selvalio.otopus.widget.draghelper.SimpleItemTouchHelperCallback;
import com.jalvoro.ultraremotedata.DataCompose.UltraGroup;
import com.jalvoro.ultraremotedata.FireBase.auth.UltraAuth;
import com.jalvoro.ultraremotedata.util.FirebaseUtils;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity<HomePresenter> implements HomeContract.IHomeView{

    @InjectView(R.id.ivLeft)
    ImageView ivLeft;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.ivRight)
    ImageView ivRight;
    @InjectView(R.id.llHint)
    LinearLayout llHint;
    @InjectView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private HomeAdapter mAdapter;
    private LoadingBar mLoadingBar;
    /**
     * The two request codes, 256 and 257, differ so that onActivityResult can tell the Bluetooth
     * prompt apart from the QR scan result.
     */
    private final int REQUEST_ENABLE_BT = 256;
    private int CAPTURE = 257;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Set once a logout intent has been handled, so a repeated logout intent does not open the
     * login screen again.
     */
    private boolean isLogout;
    private SimpleItemTouchHelperCallback callback;

    private GridLayoutManager mLayoutManager;
    /**
     * Created lazily by showShareDialog and then reused; tv_createQR is kept because its color and
     * listener are reset on each show.
     */
    private Dialog shareDialog;
    private TextView tv_createQR;

    @Override
    public HomePresenter createPresenter() {
        // The presenter gets this activity as its view, so its calls come back to the IHomeView
        // methods below.
        return new HomePresenter(this);
    }

    @Override
    public void bindView() {
        setContentView(R.layout.activity_home);
        // Must come after setContentView, because the injector looks the views up in the layout
        // just set; the image and text calls below need those fields.
        ButterKnife.inject(this);
        ivLeft.setImageResource(R.drawable.home_share);
        ivRight.setImageResource(R.drawable.setting_icon);
        tvTitle.setText(R.string.home);

        // Stores the value from FirebaseUtils.getPinCode under the "pinCode" preference key each
        // time the layout is bound.
        PreferenceUtils.saveString(this, "pinCode", FirebaseUtils.getPinCode());
        KLog.d("uid = "+ UltraAuth.getInstance().getUUID());

        // The service started here is stopped in onDestroy, so it lives as long as this activity.
        startService(new Intent(this, OtopusBleService.class));
    }

    @Override
    public void bindListener() {
        // Both header icons route to onClick, as do the share dialog's three text views once the
        // dialog is built.
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    @Override
    public void initOther() {
        initAdapter();
        // If Bluetooth is off, the system prompt opens; cancelling it closes this activity through
        // onActivityResult.
        enableBlueTooth();
    }

    @Override
    protected void onDestroy() {
        stopService(new Intent(this, OtopusBleService.class));
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume with false, so coming back from another screen reloads the list.
        presenter.refreshDeviceList(false);
    }

    @Override
    protected void onPause() {
        presenter.recoverNormalState();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The three dialog ids reach this switch only after showShareDialog has made this activity
        // their listener; any other id does nothing.
        switch (v.getId()){
            case R.id.ivLeft://left menu
                presenter.handleLeftMenu();
                break;
            case R.id.ivRight://edit menu
                presenter.handleRightMenu();
                break;
            // tv_createQR loses its listener when the grid has one item or fewer, so this case
            // cannot be reached then.
            case R.id.tv_createQR://create QRCode
                presenter.enableShare();
                break;
            case R.id.tv_scan://scan QRCode
                presenter.startScanQRCode();
                break;
            case R.id.tv_cancel:
                hideShareDialog();
                break;
        }
    }


    private void initAdapter(){
        // Worked example: a stored screenWidth of 1080 gives 1080 * 27 / 750 = 38 after integer
        // division, and the decoration receives 37.
        int dividerWith = PreferenceUtils.getInt(this, "screenWidth") * 27 / 750;
        // Three spans per row, matching the 3 passed to HomeDividerDecoration, so both values have
        // to change together.
        mLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.addItemDecoration(new HomeDividerDecoration(3, dividerWith-1, false));
        mRecyclerView.setHasFixedSize(true);
        RefactoredDefaultItemAnimator animator = new RefactoredDefaultItemAnimator();
        ArrayList<UltraGroup> list = new ArrayList<>();
        // The list starts with one NO_ITEM group, built with a null argument.
        // showShareDialog treats an item count of 1 or less as nothing to share.
        UltraGroup add = new UltraGroup(null);
        add.layoutType = HomeContract.NO_ITEM;
        list.add(add);
        mAdapter = new HomeAdapter(this, list);
        // The adapter calls this when a drag should begin; mItemTouchHelper is assigned further
        // down in this method, before any touch can be handled.
        mAdapter.setDragStartListener(new OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                KLog.d("viewHolder = "+viewHolder);
                mItemTouchHelper.startDrag(viewHolder);
            }
        });
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(animator);
        // This listener never intercepts and ignores every event, so touches still reach the item
        // views and the ItemTouchHelper.
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // The callback wraps mAdapter, so gestures handled by the ItemTouchHelper are passed to
        // the same adapter the grid shows.
        callback = new SimpleItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mAdapter.setClickListener(new HomeAdapter.MyClickListener<UltraGroup>() {

            @Override
            public void click(int position, UltraGroup item, View view) {
                presenter.handleClickEvent(position, item, view);
            }

            @Override
            public void onLongClick(int position, UltraGroup item, View view) {
                presenter.handleLongClickEvent();
            }

            @Override
            public void deleteButton(int position, UltraGroup item, View view) {
                // The presenter records the item before the adapter drops the entry at position.
                presenter.selectDeleteItem(item);
                mAdapter.removeItem(position);
            }
        });
    }


    @Override
    public void showLoading() {
        // Created on first use and reused afterwards.
        if (mLoadingBar == null){
            mLoadingBar = new LoadingBar(this);
        }
        mLoadingBar.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing when showLoading has never run.
        if (mLoadingBar != null){
            mLoadingBar.close();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * bluetooth must be open
     */
    @Override
    public void enableBlueTooth() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        // A device without a Bluetooth adapter also gets the enable prompt.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()){
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelling the Bluetooth prompt ends the home screen; an accepted prompt and any other
        // result go on to super.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED){
            finish();
        }else if (requestCode == CAPTURE && resultCode == Activity.RESULT_OK){
            // A scan result is handled only when it returns OK with a non-null "url" extra.
            if (null != data) {
                if (data.getStringExtra("url") != null) {
                    presenter.handleQRCode(data.getStringExtra("url"));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showDeviceList(List<UltraGroup> list) {
        // The adapter's contents are replaced by the list; the size is only logged.
        mAdapter.replace(list);
        int size = list.size();
        KLog.d("size = "+size);
    }

    @Override
    public void setHomeTitle(@StringRes int id) {
        tvTitle.setText(id);
    }

    @Override
    public void navigateToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // finish removes the home screen, so pressing back on the login screen does not return
        // here.
        finish();
    }

    @Override
    public void navigateToSetting() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    @Override
    public void navigateToDevicePage() {
        Intent intent = new Intent(this, DeviceTypeActivity.class);
        startActivity(intent);
    }

    @Override
    public void navigateToQRScanPage() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // Started for a result so that onActivityResult can pass the scanned url to the presenter.
        startActivityForResult(intent, CAPTURE);
    }

    @Override
    public void navigateToQRCodePage(String url) {
        Intent intent = new Intent(this, QRCreateActivity.class);
        // The url travels under the "data" extra key.
        intent.putExtra("data", url);
        startActivity(intent);
    }

    @Override
    public void navigateDeviceControlPage(String deviceItem) {
        Intent intent = new Intent(this, DeviceControlActivity.class);
        intent.putExtra("deviceItem", deviceItem);
        startActivity(intent);
    }

    @Override
    public void showNormalMenu() {
        // Restores the default header: hint hidden, share and settings icons, editor buttons
        // hidden, right icon visible and clickable.
        llHint.setVisibility(View.GONE);
        ivLeft.setImageResource(R.drawable.home_share);
        mAdapter.hideEditorButton();
        ivRight.setImageResource(R.drawable.setting_icon);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setClickable(true);
    }

    @Override
    public void showEditMenu() {
        // Edit mode leaves llHint and ivRight's visibility as they were; only the icons and the
        // adapter's editor buttons change.
        mAdapter.showEditorButton();
        ivLeft.setImageResource(R.drawable.delete_icon);
        ivRight.setImageResource(R.drawable.right_icon);
        ivRight.setClickable(true);
    }

    @Override
    public void showShareMenu() {
        // Share mode shows the hint and hides ivRight, turning off its clicks as well.
        llHint.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.delete_icon);
        ivRight.setVisibility(View.GONE);
        ivRight.setClickable(false);
    }

    @Override
    public void refreshDeviceItem() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideAddButton() {
        mAdapter.hideAddButton();
    }

    @Override
    public void showAddButton() {
        mAdapter.showAddButton();
    }

    @Override
    public void releaseDropManager(){
        // Detaches the animator and adapter from the grid before dropping the references; after
        // this, methods that use mAdapter or mRecyclerView must not be called.
        if(mRecyclerView!=null){
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView=null;
        }
        mAdapter=null;
        mLayoutManager=null;
    }

    @Override
    public void showShareDialog() {
        if (shareDialog == null){
            View view = View.inflate(this, R.layout.share_dialog, null);
            tv_createQR = (TextView) view.findViewById(R.id.tv_createQR);
            TextView tv_scan = (TextView) view.findViewById(R.id.tv_scan);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            tv_createQR.setOnClickListener(this);
            tv_scan.setOnClickListener(this);
            tv_cancel.setOnClickListener(this);
            shareDialog = new Dialog(this, R.style.loadingDialog);
            shareDialog.setContentView(view);
        }

        // With one item or fewer, the create option is greyed and its click does nothing;
        // otherwise the listener is set again, since an earlier show may have removed it.
        if (mAdapter.getItemCount() <= 1){
            tv_createQR.setTextColor(getResources().getColor(R.color.text_hint));
            tv_createQR.setOnClickListener(null);
        }else {
            tv_createQR.setTextColor(getResources().getColor(R.color.pane_text));
            tv_createQR.setOnClickListener(this);
        }
        // The window attributes are set after show, on every show: the dialog sits at the bottom
        // at 90 percent of the stored width, e.g. 1080 gives 972.
        shareDialog.show();
        WindowManager.LayoutParams params = shareDialog.getWindow().getAttributes();
        int screenWidth = PreferenceUtils.getInt(this, "screenWidth");
        params.gravity = Gravity.BOTTOM;
        params.width = (int) (screenWidth*0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        shareDialog.getWindow().setAttributes(params);
        shareDialog.getWindow().setWindowAnimations(R.style.dialogAnimation);//设置dialog的动画效果
    }

    @Override
    public void hideShareDialog() {
        // Does nothing when the dialog was never built or is already hidden.
        if (shareDialog != null && shareDialog.isShowing()){
            shareDialog.dismiss();
        }
    }

    @Override
    public void showTickMenu() {
        // Only ivRight changes here; the left icon, the hint and the adapter keep their current
        // state.
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.right_icon);
        ivRight.setClickable(true);
    }

    @Override
    public void hideTickMenu() {
        ivRight.setVisibility(View.GONE);
        ivRight.setClickable(false);
    }

    /**
     * handles logout and device control requests sent to the running instance
     */
    @Override
    protected void onNewIntent(Intent intent){
        KLog.d("onNewIntent = "+intent);
        if(intent!=null){
            boolean logout=intent.getBooleanExtra("logout",false);
            if(logout&&!isLogout){
                isLogout=true;
                startActivity(new Intent(this,LoginActivity.class));
                finish();
            }
            // The deviceItem extra is read even after a logout has been handled, so an intent
            // carrying both still opens the control page.
            String deviceItem = intent.getStringExtra("deviceItem");
            if(deviceItem != null){
                navigateDeviceControlPage(deviceItem);
            }
        }
        super.onNewIntent(intent);
    }
}
