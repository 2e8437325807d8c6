/*
 * When Firebase refreshes the instance token, fetches the current token, logs the refresh and then
 * hands over to the base service's handler.
 */
package com.selvalio.otopus.base;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.jalvoro.ultraremotedata.util.KLog;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        FirebaseInstanceId.getInstance().getToken();
        KLog.d("onTokenRefresh");
        super.onTokenRefresh();
    }
}
