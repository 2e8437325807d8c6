/*
 * Shows the learning tutorial and, on confirm, passes the IR type and an optional brand to
 * SearchDeviceActivity. onCreate injects the button, then reads irType from the intent, and brand
 * only when the type is 2. onClick stores isFirstLearn as false, starts the search screen and
 * finishes this one.
 */
package com.selvalio.otopus.module.learntutorial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvalio.otopus.R;
import com.selvalio.otopus.module.searchdevice.SearchDeviceActivity;
import com.selvalio.otopus.utils.PreferenceUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TutorialActivity extends AutoLayoutActivity{

    @InjectView(R.id.btnConfirm)
    Button btnConfirm;
    int irType;
    String brand;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        ButterKnife.inject(this);

        // Defaults to 1 when the extra is absent.
        irType = getIntent().getIntExtra("irType",1);
        if(irType == 2){
            brand = getIntent().getStringExtra("brand");
        }
    }



    @OnClick(R.id.btnConfirm)
    public void onClick() {
        PreferenceUtils.saveBoolean(TutorialActivity.this, "isFirstLearn", false);
        Intent intent = new Intent(TutorialActivity.this, SearchDeviceActivity.class);
        intent.putExtra("irType",irType);
        if(irType == 2){
            // Type 2 starts the search with testDevice false, and every other type sets it true.
            intent.putExtra("testDevice",false);
        } else {
            intent.putExtra("testDevice",true);
        }
        // brand stays null unless irType is 2, so it is forwarded only then and only when
        // non-empty.
        if(!TextUtils.isEmpty(brand)){
            intent.putExtra("brand",brand);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so Calligraphy can apply its fonts to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
