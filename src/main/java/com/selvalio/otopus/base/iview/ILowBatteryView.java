/*
 * Screen contract for showing a dialog when the device reports a low battery.
 */
package com.selvalio.otopus.base.iview;

public interface ILowBatteryView {

    void showLowBatteryDialog();
}
