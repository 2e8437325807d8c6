/*
 * Binds the device list, the close icon and the refresh button into SwitchDeviceActivity's fields.
 * Only the close icon gets a click listener, which calls the activity's no-argument onClick. reset
 * nulls the three fields again.
 */
package com.selvalio.otopus.module.switchdevice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

public class SwitchDeviceActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvalio.otopus.module.switchdevice.SwitchDeviceActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (ListView)view;
        view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
        target.ivClose = (ImageView)view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        // The target's onClick takes no arguments, so the clicked view is dropped.
                        target.onClick();
                    }
                });
        // btnRefresh gets no listener here. The activity attaches its own click listener in
        // onCreate.
        target.btnRefresh = (Button)finder.findRequiredView(source, R.id.btnRefresh, "field 'btnRefresh'");
    }

    public static void reset(com.selvalio.otopus.module.switchdevice.SwitchDeviceActivity target) {
        target.listView = null;
        target.ivClose = null;
        target.btnRefresh = null;
    }
}
