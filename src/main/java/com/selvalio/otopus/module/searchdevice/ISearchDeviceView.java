/*
 * View callbacks for device search: setting up and refreshing the list, and navigating to the home
 * or test screens.
 */
package com.selvalio.otopus.module.searchdevice;

public interface ISearchDeviceView {


    void initAdapter();

    void navigateToHome();

    void refreshList();

    void navigateToDeviceTest(int irType,String mac);

    void navigateToAirTest(int irType,String  mac,String version);

}
