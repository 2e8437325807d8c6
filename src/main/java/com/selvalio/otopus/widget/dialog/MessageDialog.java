/*
 * Shows a one-button message with an optional title, built lazily on the first show and reused
 * afterwards. The button calls click and then dismisses. A back press or outside touch also calls
 * click, so callers get one acknowledgement either way. show rewrites the texts on every call,
 * even while the dialog is already visible.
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

public class MessageDialog {
    private AlertDialog msgDialog;
    private Context context;
    private int dialogWidth;
    private TextView tv_msg,tv_title;
    private DialogCallback dialogCallback;

    public void setCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }


    public MessageDialog(Context context) {
        this.context = context;
        // A stored width of 1080 gives 918, the same value create puts on the window.
        dialogWidth = (int) (PreferenceUtils
                .getInt(context, "screenWidth") * 0.85);
    }

    private void create() {
        // Only the first call builds the views and listeners; the listeners read dialogCallback
        // when they fire, so setCallback may come before or after show.
        if (msgDialog == null) {
            final View view = View.inflate(context, R.layout.msg_dialog, null);
           tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            tv_title = (TextView) view.findViewById(R.id.tv_title);

            view.findViewById(R.id.tv_confirm).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // click runs before dismiss, and dismiss does not fire the cancel
                            // listener, so one tap gives one click.
                            if (msgDialog != null) {
                                if (dialogCallback != null) {
                                    dialogCallback.click();
                                }
                                msgDialog.dismiss();
                            }

                        }
                    });

            AutoUtils.auto(view);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            msgDialog = builder.create();

            // A cancel by back press or outside touch is reported as click as well.
            msgDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (dialogCallback != null) {
                        dialogCallback.click();
                    }
                }
            });

            WindowManager.LayoutParams para = msgDialog.getWindow().getAttributes();
            para.width = (int) (PreferenceUtils
                    .getInt(context, "screenWidth") * 0.85);
            para.height = WindowManager.LayoutParams.WRAP_CONTENT;
            msgDialog.getWindow().setAttributes(para);
        }
    }

    public void show(String info) {
            // tv_msg is set only after create has run.
            create();
            tv_msg.setText(info);
            msgDialog.show();
    }

    /**
     * This does nothing until a show has created the dialog.
     */
    public void setCancelable(boolean flag) {
        if(msgDialog != null){
            msgDialog.setCancelable(flag);
        }
    }

    public void show(String title,String content) {
        // The context must be an Activity here, or the cast throws; a finishing activity returns
        // early, so nothing is shown on a closing window.
        Activity activity = (Activity) context;
        if (activity == null || activity.isFinishing()) {
            return;
        }
            create();
        tv_title.setText(title);
            tv_msg.setText(content);
        WindowManager.LayoutParams para = msgDialog.getWindow().getAttributes();
        // The constructor's 85% width is applied again on every titled show.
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
        void click();
    }
}
