/*
 * Drives the home screen's device group list through a click mode that is normal (1), edit for
 * deleting (2) or share selection (3). Taps, long presses and the two menu buttons are routed by
 * that mode to the model, which reports back through callbacks that reset the mode and ask the
 * view to redraw. Mode changes go through setEventState, which always refreshes the menus, title
 * and add button via changeMenu.
 */
package com.selvalio.otopus.module.homepage;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.selvalio.otopus.R;
import com.selvalio.otopus.base.BasePresenter;
import com.selvalio.otopus.data.DataRepository;
import com.selvalio.otopus.data.db.LocalDataSource;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.DataCompose.UltraGroup;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeContract.IHomeView, HomeModel> implements HomeContract.IHomePresenter {

    //点击状态 1:正常 2:编辑 3:分享选择
    private int clickState = 1;
    /**
     * True while the share tick menu is showing, so it is shown only once per selection run;
     * changeMenu clears it on return to normal.
     */
    private boolean shareTickEnable;


    public HomePresenter(HomeContract.IHomeView iView) {
        super(iView);
    }

    @Override
    protected void initModel() {
        this.mModel = new HomeModel(DataRepository.getInstance(LocalDataSource.getInstance()));
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {
        iView.releaseDropManager();
    }

    @Override
    public void handleQRCode(String content) {
        iView.showLoading();
        mModel.parseShareInfo(content, result -> {
            // The callback result is cast unchecked to a list of groups.
            List<UltraGroup> ultraGroupList = (List<UltraGroup>) result;
            iView.hideLoading();
            // The model's addLastItem is applied here and in refreshDeviceList before the list
            // reaches the view.
            mModel.addLastItem(ultraGroupList);
            iView.showDeviceList(ultraGroupList);
        });
    }

    @Override
    public void handleLongClickEvent() {
        // Only normal mode enters edit mode; a long press in edit or share mode does nothing.
        if (clickState == 1) {
            setEventState(2);
        }
    }

    @Override
    public void refreshDeviceList(boolean delete) {
        KLog.d("findItem");
        mModel.getHomeList(obj -> {
            List<UltraGroup> ultraGroupList = (List<UltraGroup>) obj;
            KLog.d("ultraGroup = " + ultraGroupList.size());

            for (int i = 0; i < ultraGroupList.size(); i++) {
                KLog.d("layoutType = " + ultraGroupList.get(i).layoutType);
            }

            // Logging only; the size guard keeps an empty list from reaching get(0).
            if (ultraGroupList.size() > 1) {
                int appliance = ultraGroupList.get(0).appliancess.size();
                KLog.d("appliance = " + appliance);
            }
            mModel.addLastItem(ultraGroupList);
            iView.showDeviceList(ultraGroupList);
        });
    }

    @Override
    public void handleClickEvent(int position, UltraGroup ultraGroup, View view) {
        // In edit mode a tap does nothing here, since delete picks go through selectDeleteItem.
        if (clickState == 1) {
            //跳转页面
            redirectPage(ultraGroup);
        } else if (clickState == 3) {
            selectShareItem(ultraGroup);
        }
    }

    @Override
    public void selectDeleteItem(UltraGroup ultraGroup) {
        mModel.addToDeleteList(ultraGroup);
    }

    @Override
    public void selectShareItem(UltraGroup ultraGroup) {

        // The model returns the current share selection count: a first pick giving 1 shows the
        // tick menu, a later pick giving 2 leaves it as is, and a count of 0 hides it.
        int size = mModel.addToShareList(ultraGroup);
        KLog.d("size = " + size);
        if (size > 0) {
            if (!shareTickEnable) {
                iView.showTickMenu();
                shareTickEnable = true;
            }
        } else {
            shareTickEnable = false;
            iView.hideTickMenu();
        }

        iView.refreshDeviceItem();
    }

    @Override
    public void redirectPage(UltraGroup ultraGroup) {
        if (ultraGroup != null) {
            // A NO_ITEM group opens the device page, a SINGLE_ITEM group passes its first
            // appliance's data as a JSON string, and any other layout type or a null group does
            // nothing.
            if (ultraGroup.layoutType == HomeContract.NO_ITEM) {
                iView.navigateToDevicePage();
            } else if (ultraGroup.layoutType == HomeContract.SINGLE_ITEM) {
                UltraHomeAppliancesData appliance = ultraGroup.appliancess.get(0).appliancesData;

                String obj = JSON.toJSONString(appliance);
                iView.navigateDeviceControlPage(obj);
            }
        }
    }

    @Override
    public void setEventState(int state) {
        // Assigned before changeMenu, which reads clickState to choose the menus.
        clickState = state;
        changeMenu();
    }

    @Override
    public void handleLeftMenu() {
        if (clickState == 1) {
            iView.showShareDialog();
        } else if (clickState == 2) {
            //取消删除，全部回正常
            mModel.clearDeleteList(obj -> {
                // The mode stays in edit until the model's callback runs, then the list is
                // reloaded from the model.
                setEventState(1);
                refreshDeviceList(true);
            });
        } else if (clickState == 3) {
            //取消分享,清空选择，全部回正常
            mModel.clearShareList(obj -> {
                setEventState(1);
                iView.refreshDeviceItem();
            });
        }
    }

    @Override
    public void handleRightMenu() {
        if (clickState == 1) {
            //跳转设置
            iView.navigateToSetting();
        } else if (clickState == 2) {
            //删除选择,全部回正常
            mModel.deleteSelectItems(obj -> {
                setEventState(1);
                refreshDeviceList(true);
            });
        } else if (clickState == 3) {
            // Loading is hidden only in the callback, and the QR page opens only when the result
            // is a String.
            iView.showLoading();
            //加入分享列表
            //返回分享二维码信息
            mModel.shareSelectItems(obj -> {
                setEventState(1);
                iView.refreshDeviceItem();
                iView.hideLoading();
                if (obj instanceof String) {
                    String qrCodeContent = ((String) obj);
                    iView.navigateToQRCodePage(qrCodeContent);
                }
            });
        }
    }

    @Override
    public void recoverNormalState() {
        // Unlike the left menu, cancelling edit here only redraws the items and does not reload
        // the list.
        if (clickState == 2) {
            mModel.clearDeleteList(obj -> {
                setEventState(1);
                iView.refreshDeviceItem();
            });
        } else if (clickState == 3) {
            mModel.clearShareList(obj -> {
                setEventState(1);
                iView.refreshDeviceItem();
            });
        }
    }

    @Override
    public void startScanQRCode() {
        iView.hideShareDialog();
        iView.navigateToQRScanPage();
    }

    @Override
    public void enableShare() {
        iView.hideShareDialog();
        // Closes the share dialog before switching to share selection mode.
        setEventState(3);
    }

    private void changeMenu() {
        if (clickState == 1) {
            // Clearing the flag here lets the next share run show the tick menu again.
            shareTickEnable = false;
            iView.showNormalMenu();
            iView.showAddButton();
            iView.setHomeTitle(R.string.home);
        } else {
            if (clickState == 2) {
                iView.showEditMenu();
                iView.setHomeTitle(R.string.edit);

            } else {
                // Any mode other than 1 or 2 gets the share menu and title.
                iView.showShareMenu();
                iView.setHomeTitle(R.string.share);
            }

            // The add button is hidden in every mode but normal.
            iView.hideAddButton();
        }
    }
}
