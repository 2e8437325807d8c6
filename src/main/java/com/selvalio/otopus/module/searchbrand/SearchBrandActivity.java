/*
 * Shows a searchable list of brands for one infrared device type, with a letter index, and sends
 * the user on to the next screen. initOther reads the device type and mode flags from the
 * launching intent, then asks the presenter for the brand list. initAdapter builds the letter
 * index and the brand list from the items it is given. Search edits, letter taps and brand taps
 * all pass the adapter's own list object to the presenter, so the presenter and the adapter work
 * on one list. The replace flag moves brand taps and the back arrow onto the replace-device path,
 * which also uses the local value.
 */
package com.selvalio.otopus.module.searchbrand;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.selvalio.otopus.R;
import com.selvalio.otopus.base.BaseActivity;
import com.selvalio.otopus.module.aircontest.AirTestActivity;
import com.selvalio.otopus.module.devicecontrol.DeviceControlActivity;
import com.selvalio.otopus.module.devicetype.DeviceTypeBean;
import com.selvalio.otopus.module.homepage.HomeActivity;
import com.selvalio.otopus.module.learntutorial.TutorialActivity;
import com.selvalio.otopus.module.searchdevice.SearchDeviceActivity;
import com.selvalio.otopus.utils.CommonUtils;
import com.selvalio.otopus.utils.PreferenceUtils;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.ArrayList;
import java.util.List;

public class SearchBrandActivity extends BaseActivity<SearchBrandPresenter>
        implements ISearchBrandView {

    @InjectView(R.id.ivLeft)
    ImageView ivLeft;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.ivRight)
    ImageView ivRight;
    @InjectView(R.id.ivBack)
    ImageView ivBack;
    @InjectView(R.id.toolbar)
    FrameLayout toolbar;
    @InjectView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @InjectView(R.id.lvAlphabet)
    ListView lvAlphabet;
    @InjectView(R.id.ivSearch)
    ImageView ivSearch;
    @InjectView(R.id.etSearch)
    EditText etSearch;
    @InjectView(R.id.ivClean)
    ImageView ivClean;
    @InjectView(R.id.cardTeach)
    FrameLayout cardTeach;
    @InjectView(R.id.bottom)
    LinearLayout bottom;
    @InjectView(R.id.container)
    RelativeLayout container;
    @InjectView(R.id.textView)
    TextView textView;

    /**
     * Created in initAdapter. The text watcher, the letter index and brand taps all read its list.
     */
    private SearchBrandAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Stays 0 unless the intent carries a device type or an irType extra. The value 2 hides the
     * teach card, just as replace mode does.
     */
    private int irType;

    /**
     * Holds the index letters A to Z followed by #, built in initAdapter. A tap at position p in
     * lvAlphabet looks up entry p.
     */
    private List<String> azList;
    /**
     * Null until the first text change, so the first edit always triggers a search.
     */
    private String lastSearchItem;
    private DeviceTypeBean selectItem;
    /**
     * Comes from the replace extra. When true, brand taps take the air-test path, and the back
     * arrow also calls gotoDevice.
     */
    private boolean replace;
    /**
     * Read from the local extra only in replace mode or when irType is 2, and null otherwise. It
     * is passed to gotoDevice, toAirTest and the air-test screen.
     */
    private String local;

    @Override
    public SearchBrandPresenter createPresenter() {
        return new SearchBrandPresenter(this);
    }

    @Override
    public void bindView() {
        // The layout must be set before inject, because inject looks the views up inside it.
        setContentView(R.layout.activity_search_brand);
        ButterKnife.inject(this);

        ivLeft.setImageResource(R.drawable.back_icon);
        ivRight.setImageResource(R.drawable.home_icon);

        tvTitle.setText(R.string.search_brand);
    }

    @Override
    public void bindListener() {
        // The activity itself handles these clicks in onClick.
        this.ivLeft.setOnClickListener(this);
        this.ivBack.setOnClickListener(this);
        this.ivRight.setOnClickListener(this);
        this.ivClean.setOnClickListener(this);
        this.ivSearch.setOnClickListener(this);
        this.cardTeach.setOnClickListener(this);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                // The first edit always searches. After that, a search runs only when the text
                // differs from the previous search, so the second check never repeats the call the
                // first one just made.
                if (lastSearchItem == null) {
                    lastSearchItem = name;
                    presenter.findItem(name, mAdapter.getBrandList());
                }
                if (!name.equals(lastSearchItem)) {
                    lastSearchItem = name;
                    presenter.findItem(name, mAdapter.getBrandList());
                }
            }
        });
        // Position p maps to azList entry p: for example, 0 maps to A and 26 to #. That letter and
        // the adapter's list go to the presenter.
        lvAlphabet.setOnItemClickListener(
                (parent, view, position, id) -> presenter.scrollToPosition(azList.get(position), mAdapter.getBrandList()));
    }

    @Override
    public void initOther() {
        // A deviceType JSON extra takes precedence over a plain irType extra.
        String json = getIntent().getStringExtra("deviceType");
        KLog.d("json = " + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                selectItem = JSON.parseObject(json, DeviceTypeBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (selectItem != null) {
                irType = selectItem.ir_type;
            }
        } else {
            // If the extra is missing, the current irType, which is 0 here, is kept.
            irType = getIntent().getIntExtra("irType", irType);
        }
        replace = getIntent().getBooleanExtra("replace", false);
        // Replace mode or irType 2 hides the teach card and its text, so the learn branch in
        // onClick cannot be reached from that card.
        if (replace || irType == 2) {
            local = getIntent().getStringExtra("local");
            cardTeach.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
        presenter.initDeviceTypeList(irType);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardTeach:
                presenter.learnKeyCmd(irType);
                break;
            case R.id.ivLeft:
                // In replace mode, the presenter is sent to the device named by local before this
                // screen closes.
                if (replace) {
                    presenter.gotoDevice(local);
                }
                finish();
                break;
            case R.id.ivRight:
                Intent intent = new Intent(this, HomeActivity.class);
                // CLEAR_TOP closes the activities above an existing HomeActivity in the task, this
                // screen included.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivSearch:
                closeKeyboard();
                break;
            case R.id.ivClean:
                clearSearchField();
                break;
        }
    }

    @Override
    public void initAdapter(List<SearchItem> list) {
        azList = new ArrayList<>();
        // Codes 65 to 90 give A to Z. The 27th pass, at 91, adds # instead of a character, so
        // azList holds 27 entries.
        for (int i = 65; i < 27 + 65; i++) {
            if (i == 65 + 26) {
                azList.add("#");
            } else {
                char cc = (char) i;
                azList.add(cc + "");
            }
        }
        ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<>(this, R.layout.alphabet_item, azList);
        lvAlphabet.setAdapter(arrayAdapter);

        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // A spacing of 1 dp, converted to pixels for this screen, is handed to the decoration.
        mRecyclerView.addItemDecoration(
                new SearchBrandDecoration(CommonUtils.dip2px(this, 1f)));

        mAdapter = new SearchBrandAdapter(this, list);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setClickListener(new SearchBrandAdapter.MyClickListener() {
            @Override
            public void click(int position) {
                // In replace mode, the chosen brand goes to the air-test path along with local.
                // Otherwise the presenter looks up the brand by its position in the adapter's
                // list.
                if (replace) {
                    presenter.toAirTest(irType, position, mAdapter.getBrandList(), local);
                } else {
                    presenter.findBrand(irType, position, mAdapter.getBrandList());
                }
            }

            // Footer taps do nothing on this screen.
            @Override
            public void footer() {

            }
        });
    }

    @Override
    public void refreshView() {
        // Rebinds every row. The adapter keeps the list object it was given, so changes made to
        // that list appear after this call.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void navigateToTestDevice(int irType, String brand) {
        // When isFirstLearn is set, the tutorial opens instead of the device search. Both screens
        // receive the brand and irType.
        boolean isFirstLearn = PreferenceUtils.getBoolean(this, "isFirstLearn");
        Intent intent;
        if (isFirstLearn) {
            intent = new Intent(this, TutorialActivity.class);
        } else {
            intent = new Intent(this, SearchDeviceActivity.class);
        }
        intent.putExtra("brand", brand);
        intent.putExtra("irType", irType);
        startActivity(intent);
    }

    @Override
    public void navigateToLearnDevice(int irType) {
        // Makes the same screen choice as navigateToTestDevice, but sets testDevice, sends no
        // brand, and closes this screen.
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
        finish();
    }

    @Override
    public void closeKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for the window that holds the search box.
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    @Override
    public void clearSearchField() {
        // Setting the text fires the watcher, which searches again if the new text differs from
        // the last search.
        etSearch.setText("");
    }

    @Override
    public void fastScroll(int position) {
        try {
            // Places the item 20 px below the top of the list. Any error is printed and the scroll
            // is skipped.
            mLayoutManager.scrollToPositionWithOffset(position, 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void navigateToDeviceControl(String item) {
        Intent intent = new Intent(this, DeviceControlActivity.class);
        // The item is passed as a string under the key deviceItem.
        intent.putExtra("deviceItem", item);
        startActivity(intent);
    }

    @Override
    public void navigateToAirTest(int irType, String brand, String address) {
        Intent intent = new Intent(this, AirTestActivity.class);
        intent.putExtra("irType", irType);
        intent.putExtra("brand", brand);
        // The address is sent as devAddress. replace is always true here, and local is passed
        // along with it.
        intent.putExtra("devAddress", address);
        intent.putExtra("replace", true);
        intent.putExtra("local", local);
        startActivity(intent);
    }


}
