/*
 * Shows a two-column grid of device types and sends a tapped type onward. createPresenter supplies
 * the presenter, bindView sets the layout and injects the views, bindListener wires the two
 * toolbar icons, and initOther builds the grid with an empty adapter. Each onResume asks the
 * presenter to reload the list, which comes back through showDeviceTypeList. A tap goes to
 * presenter.selectBrand, which then calls one of the two navigate methods.
 */
package com.selvalio.otopus.module.devicetype;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvalio.otopus.R;
import com.selvalio.otopus.base.BaseActivity;
import com.selvalio.otopus.base.MyBaseAdapter;
import com.selvalio.otopus.module.learntutorial.TutorialActivity;
import com.selvalio.otopus.module.searchbrand.SearchBrandActivity;
import com.selvalio.otopus.module.searchdevice.SearchDeviceActivity;
import com.selvalio.otopus.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypeActivity extends BaseActivity<DeviceTypePresenter> implements IDeviceTypeView {
    @InjectView(R.id.ivLeft)
    ImageView ivLeft;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.ivRight)
    ImageView ivRight;
    @InjectView(R.id.toolbar)
    FrameLayout toolbar;
    @InjectView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private DeviceTypeAdapter mAdapter;

    @Override
    public DeviceTypePresenter createPresenter() {
        return new DeviceTypePresenter(this);
    }

    @Override
    public void bindView() {
        setContentView(R.layout.activity_device_type);
        // Injection must come after setContentView because the views are looked up in that layout,
        // and the image and title calls below need the injected fields.
        ButterKnife.inject(this);
        ivLeft.setImageResource(R.drawable.back_icon);
        ivRight.setImageResource(R.drawable.home_icon);
        tvTitle.setText(R.string.select_device);
    }

    @Override
    public void bindListener() {
        // The activity itself is the click listener, and onClick tells the two icons apart by
        // their id.
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    @Override
    public void initOther() {
        initAdapter();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the grid when the user comes back from another
        // screen.
        presenter.refreshDeviceTypeList();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            // The home icon only finishes this activity, the same as the back icon.
            case R.id.ivRight:
                finish();
                break;

        }
    }

    public void initAdapter() {
        // The margin scales with the stored screen width. For example, a width of 1080 gives
        // 1080*40/1134 = 43200/1134, which is 38 after integer division.
        int itemMargin = PreferenceUtils.getInt(this, "screenWidth") * 40 / 1134;
        // The field is typed LinearLayoutManager but holds a GridLayoutManager with 2 spans, and
        // that span count must match the 2 passed to DeviceTypeDecoration.
        mLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DeviceTypeDecoration(2, itemMargin, false));
        // The adapter starts empty, and rows appear only after showDeviceTypeList replaces its
        // contents.
        mAdapter = new DeviceTypeAdapter(this, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickListener(new MyBaseAdapter.MyClickListener<DeviceTypeBean>() {
            @Override
            public void click(int pos, DeviceTypeBean item, View view) {
                presenter.selectBrand(item);

            }

            @Override
            public void onLongClick(int pos, DeviceTypeBean item, View view) {

            }
        });
    }

    @Override
    public void navigateToSearchBrand(String selectItem) {
        Intent intent = new Intent(this, SearchBrandActivity.class);
        intent.putExtra("deviceType", selectItem);
        startActivity(intent);
    }

    @Override
    public void showDeviceTypeList(List<DeviceTypeBean> bean) {
        mAdapter.replace(bean);
    }

    @Override
    public void navigateToLearnDevice(int irType) {
        // The isFirstLearn flag chooses the tutorial screen over device search, and both screens
        // receive the same irType and testDevice extras.
        boolean isFirstLearn = PreferenceUtils.getBoolean(this, "isFirstLearn");
        Intent intent;
        if (isFirstLearn) {
            intent = new Intent(this, TutorialActivity.class);
        } else {
            intent = new Intent(this, SearchDeviceActivity.class);
        }
        intent.putExtra("irType", irType);
        intent.putExtra("testDevice", true);
        startActivity(intent);
    }
}
