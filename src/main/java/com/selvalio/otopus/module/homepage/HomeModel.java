/*
 * Supplies the home screen's data. It fetches groups from UltraRemoteData, reshapes them into one
 * entry per appliance, and tracks the items the user marks for sharing or deletion in two lists
 * that the toggle, share, delete and clear methods fill and empty. Every Rx subscription goes into
 * one CompositeSubscription, so release() cancels pending work and then destroys the repository
 * cache. Once unsubscribed, a CompositeSubscription unsubscribes anything added later, so the
 * model is not used again after release().
 */
package com.selvalio.otopus.module.homepage;

import android.support.annotation.NonNull;

import com.selvalio.otopus.ble.BleServiceManager;
import com.selvalio.otopus.data.DataRepository;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKey;
import com.jalvoro.ultraremotedata.DataCompose.UltraAppliances;
import com.jalvoro.ultraremotedata.DataCompose.UltraGroup;
import com.jalvoro.ultraremotedata.UltraRemoteData;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class HomeModel implements HomeContract.IHomeModel {
    /**
     * Items whose share flag is currently on; addToShareList keeps the flag and membership in
     * step.
     */
    private List<UltraGroup> shareList;
    /**
     * Groups queued for removal; addToDeleteList does not check flags or duplicates.
     */
    private List<UltraGroup> deleteList;
    private CompositeSubscription subscription;
    private final DataRepository mDataRepository;

    public HomeModel(DataRepository dataRepository) {
        mDataRepository = dataRepository;
        shareList = new ArrayList<>();
        deleteList = new ArrayList<>();
        subscription = new CompositeSubscription();
        // Checks the BLE service 500 ms after construction; this timer is also in the composite,
        // so release() before it fires cancels it.
        subscription.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                BleServiceManager.getInstance().isServiceRunning(null);
                            }
                        })
        );
    }

    @Override
    public void getHomeList(final HomeModelDataCallback<List<UltraGroup>> mCallback) {
        // The callback receives the list after parseGroupList has rewritten it in place, not the
        // raw groups; on error only the stack trace is printed and the callback is never called.
        subscription.add(UltraRemoteData.getInstance().getUltraGroup()
                .subscribe(new Action1<List<UltraGroup>>() {
                    @Override
                    public void call(List<UltraGroup> ultraGroups) {
                        parseGroupList(ultraGroups);
                        if (mCallback != null)
                            mCallback.callback(ultraGroups);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    @Override
    public void parseShareInfo(String url, final HomeModelDataCallback<List<UltraGroup>> mCallBack) {
        // Same flow as getHomeList, but the groups come from the share data behind the given url.
        subscription.add(UltraRemoteData.getInstance().getShareData(url)
                .subscribe(new Action1<List<UltraGroup>>() {
                    @Override
                    public void call(List<UltraGroup> ultraGroups) {
                        parseGroupList(ultraGroups);
                        if (mCallBack != null)
                            mCallBack.callback(ultraGroups);
                        System.out.println("save ok");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    // Replaces the list with one single-appliance group per appliance of the default group, sorted by creation time
    private void parseGroupList(List<UltraGroup> groupList) {
        List<UltraGroup> tempList = new ArrayList<>();
        for (int i = 0; i < groupList.size(); i++) {
            UltraGroup item = groupList.get(i);
            // Only the group with unique_id default_group_xyz and at least one appliance is
            // expanded; every other group is dropped, because the list is cleared at the end.
            if (item.groupData == null || !item.groupData.unique_id.equals("default_group_xyz")
                    || (item.appliancess == null || item.appliancess.size() <= 0)) {
                continue;
            }
            KLog.d("item.appliancess.size() = " + item.appliancess.size());
            groupList.remove(item);
            // Orders appliances oldest first by create_time: times 30, 10, 20 become 10, 20, 30,
            // giving three single-item groups in that order.
            Collections.sort(item.appliancess, new Comparator<UltraAppliances>() {
                @Override
                public int compare(UltraAppliances lhs, UltraAppliances rhs) {
                    return Long.compare(lhs.appliancesData.create_time, rhs.appliancesData.create_time);
                }
            });
            for (int j = 0; j < item.appliancess.size(); j++) {
                UltraAppliances appliances = item.appliancess.get(j);
                UltraGroup temp = new UltraGroup(null);
                // Each new group gets its own clone of the default group's data rather than
                // sharing one groupData object.
                temp.groupData = item.groupData.clone();
                temp.appliancess = new ArrayList<>();
                temp.appliancess.add(appliances);
                temp.layoutType = HomeContract.SINGLE_ITEM;
                tempList.add(temp);
            }
        }
        // Writes the result back into the caller's list, so the same object handed to the callback
        // holds it; with no matching group the list ends empty.
        groupList.clear();
        groupList.addAll(tempList);
    }

    @Override
    public void addLastItem(@NonNull List<UltraGroup> list) {
        KLog.d("addLastItem");
        UltraGroup add = new UltraGroup(null);
        // NO_ITEM marks the trailing item, apart from the SINGLE_ITEM appliance groups.
        add.layoutType = HomeContract.NO_ITEM;
        list.add(add);
    }

    @Override
    public int addToShareList(UltraGroup item) {
        // Toggles selection and returns the new count: an unshared item is flagged and added
        // (count 1), and toggling it again unflags and removes it (count 0).
        if (!item.isShare()) {
            item.setCanShare(true);
            shareList.add(item);
        } else {
            item.setCanShare(false);
            shareList.remove(item);
        }
        return shareList.size();
    }

    @Override
    public void addToDeleteList(UltraGroup bean) {
        deleteList.add(bean);
    }

    @Override
    public void deleteSelectItems(@NonNull final HomeModelCallback callback) {
        // The callback gets null in both branches; removeUltraGroup is not waited on, and the list
        // is emptied right after the call.
        if (deleteList.size() == 0) {
            callback.callback(null);
        } else {
            UltraRemoteData.getInstance().removeUltraGroup(deleteList);
            deleteList.clear();
            callback.callback(null);
        }
    }

    @Override
    public void shareSelectItems(@NonNull final HomeModelCallback callback) {
        // Uploads the current selection; on success the URI goes to the callback, and on error the
        // callback gets null while the list and flags stay as they were.
        subscription.add(UltraRemoteData.getInstance().uploadShareData(shareList)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String uri) {
                        System.out.println("uri = " + uri);
                        // Flags are reset before the clear, since after clear() the list no longer
                        // holds the items.
                        for (int i = 0; i < shareList.size(); i++) {
                            shareList.get(i).setCanShare(false);
                        }
                        shareList.clear();
                        callback.callback(uri.toString());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        callback.callback(null);
                    }
                }));
    }

    @Override
    public void clearDeleteList(final HomeModelCallback callback) {
        // Resets each queued item's delete flag; the list is only cleared in doOnCompleted, after
        // every item was emitted, because changing it during iteration would break
        // Observable.from. An empty list completes at once and still calls the callback.
        subscription.add(Observable.from(deleteList)
            .doOnCompleted(new Action0() {
                @Override
                public void call() {
                    deleteList.clear();
                    if (callback != null)
                        callback.callback(null);
                }
            })
            .subscribe(new Action1<UltraGroup>() {
                @Override
                public void call(UltraGroup deviceBean) {
                    deviceBean.setCanDelete(false);
                }
            })
        );
    }

    @Override
    public void clearShareList(final HomeModelCallback callback) {
        // Same pattern as clearDeleteList, for share flags and shareList.
        subscription.add(Observable.from(shareList)
            .doOnCompleted(new Action0() {
                @Override
                public void call() {
                    shareList.clear();
                    if (callback != null)
                        callback.callback(null);
                }
            })
            .subscribe(new Action1<UltraGroup>() {
                @Override
                public void call(UltraGroup deviceBean) {
                    deviceBean.setCanShare(false);
                }
            })
        );
    }

    @Override
    public void init() {
        // Fetches the study keys and only logs the result.
        subscription.add(UltraRemoteData.getInstance().getStudyKeys()
            .subscribe(new Action1<UltraHomeStudyKey>() {
                @Override
                public void call(UltraHomeStudyKey ultraHomeStudyKey) {
                    KLog.d("ultraHomeStudyKey = " + ultraHomeStudyKey);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            })
        );
    }

    @Override
    public void release() {
        // Subscriptions are cancelled before the cache is destroyed, so no pending callback runs
        // against a destroyed cache.
        subscription.unsubscribe();
        mDataRepository.destroyCache();
    }
}
