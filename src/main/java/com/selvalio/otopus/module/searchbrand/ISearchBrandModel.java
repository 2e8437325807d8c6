/*
 * Declares the brand-search model: it loads a brand list from an int argument, searches or indexes
 * a caller-supplied item list, and reads the selected brand at a position.
 */
package com.selvalio.otopus.module.searchbrand;

import com.selvalio.otopus.base.IModel;
import com.selvalio.otopus.utils.CommonUtils;

import java.util.List;

/**
 * Brand Confirm Model Interface
 * Brand確認 Model Interface
 */
public interface ISearchBrandModel extends IModel {

    List<SearchItem> getBrandList(int i);

    public void searchItem(String searchString, List<SearchItem> mSearchItemList);

    int searchAlphabetPosition(String alphabet, List<SearchItem> mSearchItemList);

    public String getSelectItemBrand(int position, List<SearchItem> mSearchItemList);

    /**
     * Returns nothing; the item for the id is delivered through the given RxCallBack.
     */
    void getItem(String itemID, CommonUtils.RxCallBack rxCallBack);


}
