// Stands in for the AutoLayout library (com.zhy.autolayout, not served): an AppCompatActivity whose layouts inflate as the Auto layouts.
package com.zhy.autolayout;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;

public class AutoLayoutActivity extends AppCompatActivity {

    /**
     * FrameLayout, LinearLayout and RelativeLayout in this activity's layouts become their Auto
     * kinds, so the px sizes of their children are scaled to the screen.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        switch (name) {
            case "FrameLayout":
                return new AutoFrameLayout(context, attrs);
            case "LinearLayout":
                return new AutoLinearLayout(context, attrs);
            case "RelativeLayout":
                return new AutoRelativeLayout(context, attrs);
            default:
                return super.onCreateView(name, context, attrs);
        }
    }
}
