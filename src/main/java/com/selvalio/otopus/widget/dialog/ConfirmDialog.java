/*
 * Shows a two-button confirm dialog with an optional title, built lazily on the first show and
 * reused afterwards. Confirm dismisses and then calls confirm. The cancel button, a back press or
 * an outside touch all call cancel. Both show methods rewrite the texts on every call, even while
 * the dialog is already visible.
 */
package com.selvalio.otopus.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvalio.otopus.R;
import com.selvalio.otopus.utils.PreferenceUtils;
import com.zhy.autolayout.utils.AutoUtils;

public class ConfirmDialog {
    private AlertDialog msgDialog;
    private Context context;
    private int dialogWidth;
    private TextView tv_msg, tv_title;
    private DialogCallback dialogCallback;

    public void setCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public ConfirmDialog(Context context) {
        this.context = context;
        dialogWidth = (int) (PreferenceUtils
                .getInt(context, "screenWidth") * 0.85);
    }

    /**
     * Only the first call builds the views and listeners; the listeners read dialogCallback when
     * they fire, so setCallback may come before or after show.
     */
    private void create() {
        if (msgDialog == null) {
            final View view = View.inflate(context, R.layout.dialog_confirm,
                    null);
            tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            tv_title = (TextView) view.findViewById(R.id.tv_title);

            final View confirmBtn = view.findViewById(R.id.btn_confirm);
            confirmBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    msgDialog.dismiss();
                    if (msgDialog != null) {
                        if (dialogCallback != null) {
                            dialogCallback.confirm();
                        }
                    }
                }
            });
            // Dismiss runs first, and since dismiss does not fire the cancel listener, cancel is
            // reported exactly once per tap.
            final View cancelBtn = view.findViewById(R.id.btn_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (msgDialog != null) {
                        msgDialog.dismiss();
                        if (dialogCallback != null) {
                            dialogCallback.cancel();
                        }
                    }

                }
            });

            // AutoLayout scales the inflated view's sizes before the view is placed in the dialog.
            AutoUtils.auto(view);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            msgDialog = builder.create();

            msgDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (dialogCallback != null) {
                        dialogCallback.cancel();
                    }
                }
            });

            // show(title, content) sets this width again from dialogWidth, which holds the same
            // 85% of the stored screen width.
            WindowManager.LayoutParams para = msgDialog.getWindow().getAttributes();
            para.width = (int) (PreferenceUtils
                    .getInt(context, "screenWidth") * 0.85);
            para.height = WindowManager.LayoutParams.WRAP_CONTENT;
            msgDialog.getWindow().setAttributes(para);
        }
    }

    public void show(String data) {
        // tv_msg is non-null only after create has run.
        create();
        tv_msg.setText(data);
        msgDialog.show();
    }

    /**
     * This has no effect until a show has created the dialog.
     */
    public void setCancelable(boolean flag) {
        if (msgDialog != null) {
            msgDialog.setCancelable(flag);
        }
    }

    public void show(String title, String content) {
        // The context must be an Activity here, or the cast throws; a finishing activity returns
        // early, so no window is shown on it.
        Activity activity = (Activity) context;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        create();
        tv_title.setText(title);
        tv_msg.setText(content);
        WindowManager.LayoutParams para = msgDialog.getWindow().getAttributes();
        para.width = dialogWidth;
        para.height = WindowManager.LayoutParams.WRAP_CONTENT;
        msgDialog.getWindow().setAttributes(para);
        msgDialog.show();
    }

    public void close() {
        if (msgDialog != null && msgDialog.isShowing()) {
            msgDialog.dismiss();
        }
    }

    public interface DialogCallback {
        void confirm();

        void cancel();
    }
}
