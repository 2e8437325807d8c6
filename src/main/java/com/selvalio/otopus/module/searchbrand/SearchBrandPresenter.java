/*
 * Presenter for the brand search screen. It forwards view requests to a SearchBrandModel and
 * reports the results back through the ISearchBrandView callbacks. Lists are passed in and changed
 * in place, so the view only redraws or navigates. Appliance lookups complete asynchronously, and
 * navigation happens inside their callbacks.
 */
package com.selvalio.otopus.module.searchbrand;

import com.alibaba.fastjson.JSON;
import com.selvalio.otopus.base.BasePresenter;
import com.selvalio.otopus.utils.CommonUtils;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.List;

public class SearchBrandPresenter extends BasePresenter<ISearchBrandView, SearchBrandModel> implements ISearchBrandPresenter {
    public SearchBrandPresenter(ISearchBrandView iView) {
        super(iView);
    }

    @Override
    protected void initModel() {
        // Supplies the model instance held in mModel.
        mModel = new SearchBrandModel();
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void initDeviceTypeList(int irType) {
        KLog.d("refreshDeviceTypeList");
        // The returned list becomes the adapter's list; later findItem and selection calls should
        // pass that same list.
        List<SearchItem> changeList = mModel.getBrandList(irType);
        if (changeList != null) {
            iView.initAdapter(changeList);
        }
    }

    @Override
    public void findItem(String target, List<SearchItem> changeList) {
        KLog.d("findItem = " + target);
        // The model has already refilled changeList, so the view only needs to redraw.
        mModel.searchItem(target, changeList);
        iView.refreshView();
    }

    @Override
    public void scrollToPosition(String target, List<SearchItem> changeList) {
        int position = mModel.searchAlphabetPosition(target, changeList);
        // -1 means no item carries that letter, so there is no scroll.
        if (position != -1) {
            iView.fastScroll(position);
        }
    }

    @Override
    public void findBrand(int irType, int selectItemPosition, List<SearchItem> changeList) {
        // A null brand means the position was out of range, and no navigation happens.
        String brand = mModel.getSelectItemBrand(selectItemPosition, changeList);
        if (brand != null) {
            iView.navigateToTestDevice(irType, brand);
        }
    }

    @Override
    public void learnKeyCmd(int irType) {
        iView.navigateToLearnDevice(irType);
    }

    @Override
    public void toAirTest(int irType, int selectItemPosition, List<SearchItem> changeList, String local) {
        // The brand is resolved before the asynchronous lookup and captured by the callback; local
        // is the MAC address passed to getItem.
        String brand = mModel.getSelectItemBrand(selectItemPosition, changeList);

        mModel.getItem(local, new CommonUtils.RxCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(Object object) {
                if (object instanceof UltraHomeAppliancesData) {
                    UltraHomeAppliancesData item = (UltraHomeAppliancesData) object;
                    if (brand != null && item != null) {
                        iView.navigateToAirTest(irType, brand, item.ble_mac);
                    }
                }
            }
        });
    }

    public void gotoDevice(String mac) {

        mModel.getItem(mac, new CommonUtils.RxCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(Object object) {
                if (object instanceof UltraHomeAppliancesData) {
                    UltraHomeAppliancesData item = (UltraHomeAppliancesData) object;
                    // The appliance is serialized to a JSON string with fastjson for the device
                    // control screen.
                    String jsonString = JSON.toJSONString(item);
                    iView.navigateToDeviceControl(jsonString);

                }
            }
        });
    }
}
