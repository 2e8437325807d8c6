/*
 * Screen contract for showing a dialog after PIN verification has failed.
 */
package com.selvalio.otopus.base.iview;

public interface IPinErrorView {

    void showPinErrorDialog();
}
