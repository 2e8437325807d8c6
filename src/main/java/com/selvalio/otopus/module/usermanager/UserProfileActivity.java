/*
 * Shows a user profile menu with nickname, username and change-password rows, plus back, home and
 * logout controls. bindView, bindListener and initOther override NormalActivity hooks: listeners
 * can only be set after bindView has bound the views, and initOther needs the RecyclerView. Logout
 * shows a loading bar, calls UltraRemoteData logout, and on its callback goes to HomeActivity with
 * a logout flag.
 */
package com.selvalio.otopus.module.usermanager;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvalio.otopus.R;
import com.selvalio.otopus.base.NormalActivity;
import com.selvalio.otopus.module.homepage.HomeActivity;
import com.selvalio.otopus.widget.dialog.LoadingBar;
import com.jalvoro.ultraremotedata.UltraRemoteData;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class UserProfileActivity extends NormalActivity {


    @InjectView(R.id.ivLeft)
    ImageView ivLeft;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.toolbar)
    FrameLayout toolbar;
    @InjectView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @InjectView(R.id.btnLogout)
    Button btnLogout;
    @InjectView(R.id.ivRight)
    ImageView ivRight;

    private LinearLayoutManager mLayoutManager;
    private List<UserProfileItem> list;
    private UserProfileAdapter mAdapter;
    private LoadingBar loadingBar;
    private boolean logout;

    @Override
    public void bindView() {
        setContentView(R.layout.activity_user_mgr);
        ButterKnife.inject(this);
        // Binding runs twice here; both calls assign the same views.
        ButterKnife.inject(this);
        ivLeft.setImageResource(R.drawable.back_icon);
        ivRight.setImageResource(R.drawable.home_icon);
        tvTitle.setText(R.string.user_profile);
        loadingBar = new LoadingBar(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void bindListener() {
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
    }

    @Override
    public void initOther() {
        addData();
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new UserProfileDecoration(12));
        mAdapter = new UserProfileAdapter(this, list);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Builds the rows fresh each time, so list must be filled before the adapter is made in
     * initOther.
     */
    private void addData() {
        list = new ArrayList<>();
        String[] itemsName = {getString(R.string.nickname), getString(R.string.username), getString(R.string.change_pwd)};
        for (int i = 0; i < itemsName.length; i++) {
            UserProfileItem item = new UserProfileItem();
            // Ids are 1-based by position: nickname 1, username 2, change password 3.
            item.id = i + 1;
            item.name = itemsName[i];
            list.add(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogout:
                loadingBar.show();
                UltraRemoteData.getInstance().logout(login -> {
                    // The flag lets only the first callback navigate and finish, so a repeated
                    // callback cannot start HomeActivity again.
                    if (!logout) {
                        logout = true;
                        KLog.d("login = " + login);
                        loadingBar.close();
                        Intent intent = new Intent(this, HomeActivity.class);
                        // CLEAR_TOP drops activities above an existing HomeActivity, NEW_TASK
                        // allows the start from this context, and NO_HISTORY stops HomeActivity
                        // staying in the back stack once left.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        // Tells HomeActivity the user has just logged out.
                        intent.putExtra("logout", true);
                        startActivity(intent);
                        finish();
                    }
                });
                break;
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivRight:
                // Unlike logout, this keeps the current task and does not finish this screen
                // itself; CLEAR_TOP removes it only if HomeActivity sits below it.
                Intent intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }
}
