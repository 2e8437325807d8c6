/*
 * Settings screen with a back icon, a title and two buttons. bindView loads the layout, binds the
 * views and fills in their icon and texts, and bindListener sends their clicks to this activity.
 * onClick then closes the screen or opens the profile or recovery screen. bindListener uses the
 * fields that bindView sets, so it must run after it.
 */
package com.selvalio.otopus.module.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvalio.otopus.R;
import com.selvalio.otopus.base.NormalActivity;
import com.selvalio.otopus.module.recover.RecoverActivity;
import com.selvalio.otopus.module.usermanager.UserProfileActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Settings hub opened from the home screen: the user profile and data recovery.
 */
public class SettingActivity extends NormalActivity {

    @InjectView(R.id.ivLeft)
    ImageView ivLeft;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.btnUserProfile)
    Button btnUserProfile;
    @InjectView(R.id.btnRecover)
    Button btnRecover;

    @Override
    public void bindView() {
        setContentView(R.layout.activity_setting);
        // Injection looks the ids up in the layout that was just set, so it must come after
        // setContentView; before it, the fields are still null.
        ButterKnife.inject(this);
        ivLeft.setImageResource(R.drawable.back_icon);
        tvTitle.setText(R.string.setting);
        btnUserProfile.setText(R.string.user_profile);
        btnRecover.setText(R.string.data_recovery);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context through Calligraphy lets its font settings apply to the text
        // on this screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void bindListener() {
        ivLeft.setOnClickListener(this);
        btnUserProfile.setOnClickListener(this);
        btnRecover.setOnClickListener(this);
    }

    @Override
    public void initOther() {

    }

    @Override
    public void onClick(View v) {
        // A click on any other view falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btnUserProfile:
                startActivity(new Intent(this, UserProfileActivity.class));
                break;
            case R.id.btnRecover:
                startActivity(new Intent(this, RecoverActivity.class));
                break;
        }
    }
}
