/*
 * Model contract whose list results come back through a load callback.
 */
package com.selvalio.otopus.module.devicetype;

import com.selvalio.otopus.base.IModel;
import com.selvalio.otopus.data.DataSource;

public interface IDeviceTypeModel extends IModel {
    void getDeviceTypeList(DataSource.LoadDataCallback<DeviceTypeBean> mCallback);
}
