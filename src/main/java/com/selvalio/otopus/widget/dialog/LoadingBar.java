/*
 * Displays a modal loading spinner in a Dialog with the trans_loading style, tied to an Activity.
 * The dialog is built lazily by show or setText and then reused. close hides it without discarding
 * it. The cancelable setting is copied from flag only when the dialog is created.
 */
package com.selvalio.otopus.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.selvalio.otopus.R;
import com.selvalio.otopus.widget.materialdesign.views.ProgressBarCircularIndeterminate;
import com.zhy.autolayout.utils.AutoUtils;

public class LoadingBar {

    private Activity context;
    private Dialog dialog;
    /**
     * Defaults to cancelable, and createView copies it once, so setCancelable must come before the
     * first show or setText to take effect.
     */
    private boolean flag = true;
    private int width;

    public LoadingBar(Activity context) {
        this.context = context;
    }

    private void createView() {
        View view = View.inflate(context, R.layout.loading_dialog, null);
        ProgressBarCircularIndeterminate pi = (ProgressBarCircularIndeterminate) view
                .findViewById(R.id.progressBar);
        AutoUtils.auto(view);

        dialog = new Dialog(context, R.style.trans_loading);
        dialog.setCancelable(flag);
        dialog.setContentView(view);
    }

    public void setCancelable(boolean flag) {
        this.flag = flag;
    }

    public void show() {
        if (dialog == null) {
            createView();
        }

        if (context != null) {

            // A finishing activity is skipped because its window can no longer host the dialog.
            if (!context.isFinishing()) {
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(lp);
                dialog.show();
            }
            Log.d("MyApp", "show");
        }

    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {

            dialog.dismiss();
        }
    }

    public void setText(String title) {
        if (dialog == null) {
            createView();
        }
    }

}
