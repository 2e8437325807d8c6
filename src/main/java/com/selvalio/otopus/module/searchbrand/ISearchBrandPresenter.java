/*
 * Declares the brand-search presenter actions, each returning void. They cover scrolling to an
 * alphabet section, loading a device type's list, searching, learning a key command, and acting on
 * a chosen brand.
 */
package com.selvalio.otopus.module.searchbrand;

import java.util.List;

/**
 * Brand Confirm Presenter Interface
 * Brand確認 Presenter Interface
 */
public interface ISearchBrandPresenter {
    public void scrollToPosition(String alphabet, List<SearchItem> mSearchItemList);

    public void initDeviceTypeList(int deviceTypePosition);

    public void findItem(String searchString, List<SearchItem> mSearchItemList);

    public void learnKeyCmd(int keyCode);

    public void findBrand(int position, int deviceTypePosition, List<SearchItem> mSearchItemList);

    /**
     * Takes the same arguments as findBrand, plus a device id.
     */
    void toAirTest(int position, int deviceTypePosition, List<SearchItem> mSearchItemList, String deviceId);
}
