/*
 * Writes and reads string values under the "t_share" node of the Firebase Realtime Database and
 * exposes each operation as an RxJava Observable. uploadData stores a value under a child key
 * chosen by the caller and emits that key once the write succeeds. getData reads a child and
 * converts its snapshot to a String. Both methods build their child references from the single
 * root reference set in the constructor.
 */
package com.jalvoro.ultraremotedata.FireBase;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.jalvoro.ultraremotedata.FireBase.FireData.rxdata.RxFirebase;
import com.jalvoro.ultraremotedata.util.CheckUtils;
import com.jalvoro.ultraremotedata.util.KLog;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class FireShareData {
    public final String uuid;
    
    /**
     * Root of all reads and writes; every key passed to uploadData or getData becomes a direct
     * child path beneath it.
     */
    private final DatabaseReference reference;
    
    public FireShareData(String uuid_f) {
        this.uuid = uuid_f;
        reference = FirebaseDatabase.getInstance().getReference("t_share");
    }
    
    public Observable<String> uploadData(final String data_uuid, final String data) {
        CheckUtils.checkNull(data_uuid);
        CheckUtils.checkNull(data);
        CheckUtils.checkNull(reference);
        final DatabaseReference databaseReference = reference.child(data_uuid);
        // Keeps this child mirrored in the local cache, so later reads of the same key can be
        // served without a fresh fetch.
        databaseReference.keepSynced(true);
        // The write waits until something subscribes, and each new subscriber issues its own
        // setValue. On success the Observable emits data_uuid and then completes; on failure the
        // task's exception goes to onError.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                databaseReference.setValue(data).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()){
                            subscriber.onNext(data_uuid);
                            subscriber.onCompleted();
                        }else {
                            subscriber.onError(task.getException());
                        }
                    }
                });
            }
        });
    }
    
    public Observable<String> getData(final String url) {
        KLog.d("url = " + url);
        final DatabaseReference databaseReference = reference.child(url);
        return Observable.create(RxFirebase.makeQueryDataListenerForSingleValueEvent(databaseReference))
                .map(new Func1<DataSnapshot, String>() {
                    @Override
                    public String call(DataSnapshot dataSnapshot) {
                        // Returns null when no value exists at the path.
                        return dataSnapshot.getValue(String.class);
                    }
                });
    
    }
}
