/*
 * Holds the row-type constants that HomeAdapter uses as view types and checks in onItemMove,
 * together with the presenter, view and model interfaces of the home screen. The presenter
 * switches between its NORMAL, EDIT and SHARE states through setEventState. Model operations
 * report their results through the two nested callback interfaces instead of return values;
 * addToShareList is the only one that returns a value, an int.
 */
package com.selvalio.otopus.module.homepage;

import android.support.annotation.StringRes;
import android.view.View;

import com.selvalio.otopus.base.IModel;
import com.jalvoro.ultraremotedata.DataCompose.UltraGroup;

import java.util.List;

public class HomeContract {
    /**
     * Used directly as RecyclerView view types, so the three values must stay distinct:
     * SINGLE_ITEM is one appliance, MULTIPLE_ITEM is a named group and NO_ITEM is the add tile.
     */
    public static final int SINGLE_ITEM = 1;
    public static final int MULTIPLE_ITEM = 2;
    public static final int NO_ITEM = 3;

    interface IHomePresenter {
        /**
         * These event states take the same numbers as the row types but form a separate set,
         * passed to setEventState.
         */
        int NORMAL = 1;
        int EDIT = 2;
        int SHARE = 3;

        void handleClickEvent(int position, UltraGroup obj, View view);
        void handleLongClickEvent();
        void enableShare();
        void recoverNormalState();
        void startScanQRCode();
        void handleQRCode(String content);
        void selectShareItem(UltraGroup group);
        void redirectPage(UltraGroup group);
        void selectDeleteItem(UltraGroup group);
        void refreshDeviceList(boolean local);
        void handleLeftMenu();
        void handleRightMenu();
        void setEventState(int newState);
    }

    interface IHomeView {
        void showDeviceList(List<UltraGroup> list);
        void setHomeTitle(@StringRes int res);
        void showTickMenu();
        void hideTickMenu();
        void showNormalMenu();
        void showEditMenu();
        void showShareMenu();
        void showShareDialog();
        void hideShareDialog();
        void enableBlueTooth();
        void navigateToQRScanPage();
        void navigateDeviceControlPage(String mac);
        void navigateToLogin();
        void navigateToSetting();
        void navigateToDevicePage();
        void navigateToQRCodePage(String info);
        void refreshDeviceItem();
        void showLoading();
        void hideLoading();
        void showAddButton();
        void hideAddButton();
        void releaseDropManager();
    }

    interface IHomeModel extends IModel {
        void getHomeList(HomeModelDataCallback<List<UltraGroup>> cb);
        /**
         * Turns scanned share content into groups and returns them through the same callback type
         * as getHomeList.
         */
        void parseShareInfo(String info,HomeModelDataCallback<List<UltraGroup>> cb);
        int addToShareList(UltraGroup group);
        void addToDeleteList(UltraGroup group);
        void shareSelectItems(HomeModelCallback cb);
        void clearShareList(HomeModelCallback cb);
        void deleteSelectItems(HomeModelCallback cb);
        void clearDeleteList(HomeModelCallback cb);
        void addLastItem(List<UltraGroup> list);

        /**
         * Typed callback for operations that return group lists; HomeModelCallback below passes an
         * untyped Object for share and delete results.
         */
        interface HomeModelDataCallback<T>{
            void callback(T data);
        }
        interface HomeModelCallback{
            void callback(Object data);
        }
    }
}
