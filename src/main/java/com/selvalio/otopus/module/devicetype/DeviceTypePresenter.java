/*
 * Connects the device-type screen to its model. It builds the model over the local data source,
 * reloads the type list on request and passes it to the view, and turns a selected type into a
 * navigation choice based on its ir_type.
 */
package com.selvalio.otopus.module.devicetype;

import com.alibaba.fastjson.JSON;
import com.selvalio.otopus.base.BasePresenter;
import com.selvalio.otopus.data.DataRepository;
import com.selvalio.otopus.data.DataSource;
import com.selvalio.otopus.data.db.LocalDataSource;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.List;

public class DeviceTypePresenter extends BasePresenter<IDeviceTypeView,DeviceTypeModel> implements IDeviceTypePresenter{
    public DeviceTypePresenter(IDeviceTypeView iView) {
        super(iView);
    }

    @Override
    protected void initModel() {
         // The repository is obtained through getInstance over the LocalDataSource instance, so
         // the list is read from local data.
         mModel=new DeviceTypeModel(DataRepository.getInstance(LocalDataSource.getInstance()));
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }


    @Override
    public void refreshDeviceTypeList() {
        KLog.d("refreshDeviceTypeList");
        mModel.getDeviceTypeList(new DataSource.LoadDataCallback<DeviceTypeBean>() {
            @Override
            public void onDataLoaded(List<DeviceTypeBean> list) {
                iView.showDeviceTypeList(list);
            }

            @Override
            public void onDataNotAvailable() {

            }
        });
    }

    @Override
    public void selectBrand(DeviceTypeBean selectItem) {
        // ir_type 2 goes to brand search with the whole bean as JSON, ir_type 6 leads nowhere, and
        // any other value goes to learning. For example, ir_type 3 calls navigateToLearnDevice(3).
        if(selectItem.ir_type==2){
            //当红外类型为2的时候，需要跳转到搜索品牌的界面
            iView.navigateToSearchBrand(JSON.toJSONString(selectItem));
        }else if (selectItem.ir_type!=6){
            //当为不支持的设备时，不跳转
            iView.navigateToLearnDevice(selectItem.ir_type);
        }
    }
}
