/*
 * Shows a one-button alert, either a low-battery notice filled from a template with device and
 * room names, or free text. The AlertDialog and its message view are built lazily on the first
 * show and reused afterwards. The button and a back-press or outside-touch cancel both report
 * through the same click callback. A call made while the dialog is already on screen does nothing.
 */
package com.selvalio.otopus.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvalio.otopus.R;
import com.selvalio.otopus.utils.PreferenceUtils;

public class BatteryDialog {
    private AlertDialog msgDialog;
    private Context context;
    private int dialogWidth;
    private TextView tv_msg;
    private DialogCallback dialogCallback;

    public void setCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public BatteryDialog(Context context) {
        this.context = context;
        // A stored width of 1080 gives 918 here.
        dialogWidth = (int) (PreferenceUtils
                .getInt(context, "screenWidth") * 0.85);
    }

    private void create() {
        // Only the first call builds the views and listeners; the listeners read dialogCallback
        // when they fire, so setCallback may come before or after show.
        if (msgDialog == null) {
            final View view = View.inflate(context,
                    R.layout.low_battery_dialog, null);
            tv_msg = (TextView) view.findViewById(R.id.tv_msg);

            view.findViewById(R.id.tv_confirm).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // The callback runs before dismiss, and dismiss does not fire the
                            // cancel listener, so each tap yields one click.
                            if (msgDialog != null) {
                                if (dialogCallback != null) {
                                    dialogCallback.click();
                                }
                                msgDialog.dismiss();
                            }

                        }
                    });

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            msgDialog = builder.create();

            // A back press or outside touch cancels the dialog; this reports it through the same
            // click callback as the button.
            msgDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (dialogCallback != null) {
                        dialogCallback.click();
                    }
                }
            });

            WindowManager.LayoutParams para = msgDialog.getWindow().getAttributes();
            // This scales by 0.85 a second time, so the window ends up near 72% of screen width;
            // for example, 918 becomes 780.
            para.width = (int) (dialogWidth * 0.85);
            para.height = WindowManager.LayoutParams.WRAP_CONTENT;
            msgDialog.getWindow().setAttributes(para);
        }
    }

    public void show(String deviceName, String roomName) {
        // Skips when the dialog is already visible, so the text on screen is not replaced.
        if (msgDialog == null || !msgDialog.isShowing()) {
            create();
            // The {device} and {room} placeholders are replaced literally; a null name makes
            // String.replace throw.
            String hintReal = context.getString(R.string.lowbat_content)
                    .replace("{device}", deviceName)
                    .replace("{room}", roomName);
            tv_msg.setText(hintReal);
            msgDialog.show();
        }
    }

    public void show(String info) {
        // The same visibility guard applies, so a second message is dropped while the first is
        // showing.
        if (msgDialog == null || !msgDialog.isShowing()) {
            create();
            tv_msg.setText(info);
            msgDialog.show();
        }
    }



    public interface DialogCallback {
        void click();
    }
}
