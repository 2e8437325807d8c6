/*
 * Shows a list of recovery entries, each a brand and a date, in a vertical RecyclerView. onCreate
 * sets the layout, binds the views, and sets the toolbar icons and title. It then builds seven
 * fixed RecoverData entries, sorts them by date and then brand, and hands the sorted list to a
 * RecoverAdapter. The back icon closes this screen, and the home icon returns to HomeActivity.
 */
package com.selvalio.otopus.module.recover;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvalio.otopus.R;
import com.selvalio.otopus.base.SwitchThemeActivity;
import com.selvalio.otopus.module.homepage.HomeActivity;
import com.selvalio.otopus.widget.theme.widget.TinaButton;
import com.selvalio.otopus.widget.theme.widget.TinaCheckBox;
import com.selvalio.otopus.widget.theme.widget.TinaTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecoverActivity extends SwitchThemeActivity {

    @InjectView(R.id.ivLeft)
    ImageView ivLeft;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.ivRight)
    ImageView ivRight;
    @InjectView(R.id.toolbar)
    FrameLayout toolbar;
    @InjectView(R.id.btnRestoreNow)
    TinaButton btnRestoreNow;
    @InjectView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @InjectView(R.id.tvRestore)
    TinaTextView tvRestore;
    @InjectView(R.id.tvSelectAll)
    TinaTextView tvSelectAll;
    @InjectView(R.id.ckSelectAll)
    TinaCheckBox ckSelectAll;
    /**
     * Holds the entries, which are built and sorted in onCreate before being passed to the
     * adapter.
     */
    private List<RecoverData> list;
    private RecoverAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover);
        // Must follow setContentView, since the injector looks up ids in the layout just set.
        ButterKnife.inject(this);
        ivLeft.setImageResource(R.drawable.back_icon);
        ivRight.setImageResource(R.drawable.home_icon);
        tvTitle.setText(R.string.data_recovery);
        // Dates are written without zero padding, such as 2016-6-21. compareTime can still parse
        // them because its pattern reads the month and day up to each dash.
        list = new ArrayList<>();

        RecoverData recoverData = new RecoverData();
        recoverData.brand = "TCL";
        recoverData.date = "2016-6-21";
        list.add(recoverData);

        recoverData = new RecoverData();
        recoverData.brand = "LG";
        recoverData.date = "2016-6-21";
        list.add(recoverData);

        recoverData = new RecoverData();
        recoverData.brand = "SONY";
        recoverData.date = "2016-6-21";
        list.add(recoverData);

        recoverData = new RecoverData();
        recoverData.brand = "SONY";
        recoverData.date = "2016-6-25";
        list.add(recoverData);


        recoverData = new RecoverData();
        recoverData.brand = "SONY";
        recoverData.date = "2016-6-21";
        list.add(recoverData);

        recoverData = new RecoverData();
        recoverData.brand = "SONY";
        recoverData.date = "2016-6-21";
        list.add(recoverData);

        recoverData = new RecoverData();
        recoverData.brand = "LG";
        recoverData.date = "2016-6-25";
        list.add(recoverData);


        // Equal date strings fall back to brand order; otherwise compareTime orders the dates
        // ascending. The seven entries sort to LG, SONY, SONY, SONY, TCL on 2016-6-21, followed by
        // LG, SONY on 2016-6-25.
        Collections.sort(list, new Comparator<RecoverData>() {
            @Override
            public int compare(RecoverData o1, RecoverData o2) {
                if (o1.date.equals(o2.date)) {
                    return o1.brand.compareTo(o2.brand);
                } else {
                    return compareTime(o1.date, o2.date);
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new RecoverAdapter(this, list);
        mRecyclerView.setAdapter(adapter);


    }

    /**
     * 比较时间大小
     *
     * @param time1
     * @param time2
     */
    public static int compareTime(String time1, String time2) {
        int i = 0;
        try {
            // Locale.US keeps the parse independent of the device locale.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date dt1 = df.parse(time1);
            Date dt2 = df.parse(time2);
            if (dt1.getTime() > dt2.getTime()) {
                i = 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                i = -1;
            } else {
                i = 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * One handler serves all six clickable views, choosing the action by the clicked view's id.
     */
    @OnClick({R.id.ivLeft, R.id.ivRight, R.id.btnRestoreNow, R.id.tvRestore, R.id.tvSelectAll, R.id.ckSelectAll})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivRight:
                intent = new Intent(this, HomeActivity.class);
                // CLEAR_TOP removes any activities above an existing HomeActivity in the task. The
                // finish call then closes this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.btnRestoreNow:
                break;
            case R.id.tvRestore:
                break;
            case R.id.tvSelectAll:
                break;
            case R.id.ckSelectAll:
                break;
        }
    }

}
