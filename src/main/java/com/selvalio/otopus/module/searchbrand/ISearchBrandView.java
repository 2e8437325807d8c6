/*
 * Declares what the brand-search screen must offer: clearing search, fast scrolling, closing the
 * keyboard, setting up and refreshing its list, and navigating to control, air test, test or learn
 * screens.
 */
package com.selvalio.otopus.module.searchbrand;

import java.util.List;

/**
 * Brand Confirm View Interface
 * Brand確認 View Interface
 */
public interface ISearchBrandView {

    void clearSearchField();

    void fastScroll(int position);

    void closeKeyboard();

    void navigateToDeviceControl(String s);

    void navigateToAirTest(int i, String modelId, String deviceId);

    void navigateToTestDevice(int i, String s);

    void navigateToLearnDevice(int i);

    void initAdapter(List<SearchItem> mSearchItemList);

    void refreshView();
}
