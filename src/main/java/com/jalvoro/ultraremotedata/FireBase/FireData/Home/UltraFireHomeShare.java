/*
 * Stores and reads share records under the home-share table, one child per user uid and one
 * push-keyed entry per share, and collects read records into the inherited share_data map keyed by
 * entry id. Every write builds a fresh record through createUltraUserShareData, stamped with the
 * current time and marked unread. Results reach the caller in one of two ways: the listener
 * methods report through UltraOpterDataEventListener with operation code 1 for a read, 2 for a
 * push and 3 for an overwrite, while the observe methods return RxJava streams. mFirebase is set
 * only by the two-argument constructor; with the no-argument one, the methods that check mFirebase
 * for null do nothing.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.Home;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeShare;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraUserShareDataStruct;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.FireBase.FireData.rxdata.RxFirebase;
import com.jalvoro.ultraremotedata.FireBase.UltraPath;
import com.jalvoro.ultraremotedata.UltraInterface.UltraOpterDataEventListener;
import com.jalvoro.ultraremotedata.util.FirebaseUtils;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public class UltraFireHomeShare extends UltraHomeShare{

    private static String TAG = "UltraFireHomeShare";
    private String mUserUid;

    private DatabaseReference mFirebase;
    private UltraOpterDataEventListener mUltraOpterDataEventListener;
    /**
     * Leaves the user uid, listener and database reference unset.
     */
    public UltraFireHomeShare(){
    }

    public UltraFireHomeShare(String user_uid,UltraOpterDataEventListener opterDataEventListener){
        mUserUid = user_uid;
        setCallBack(opterDataEventListener);
        // The listener is stored before the reference is built, so it is already in place when any
        // operation completes.
        initFirebaseData();
    }

    public void setCallBack(UltraOpterDataEventListener opterDataEventListener){
        mUltraOpterDataEventListener = opterDataEventListener;
    }

    private void initFirebaseData(){
        mFirebase = FirebaseUtils.getRef(UltraPath.getOtopusTablePath(UltraEnumTable.ULTRA_TABLE_HOME_SHARE));
    }

    /**
     * One single-value read of the given reference; when data exists, mapping also adds the record
     * to share_data under the snapshot key, so the cache fills as the stream is consumed; a
     * missing node emits null.
     */
    private Observable<UltraUserShareData> observeShareData(DatabaseReference databaseReference) {
        return Observable.create(RxFirebase.makeQueryDataListenerForSingleValueEvent(databaseReference))
                .map(new Func1<DataSnapshot, UltraUserShareData>() {
                    @Override
                    public UltraUserShareData call(DataSnapshot dataSnapshot) {
                        if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                            UltraUserShareData shareData = null;
                            System.out.println(dataSnapshot.getValue());
                            shareData = dataSnapshot.getValue(UltraUserShareData.class);
                            copyData(shareData, dataSnapshot.getKey());
                            return shareData;
                        }
                        return null;
                    }
                });
    }

    private Observable<String> observePushShareData(final String user_uid,UltraUserShareDataStruct share_data_struct) {
        // push() creates the unique key on the client before anything is written, which is why it
        // can be logged and returned here.
        final DatabaseReference pushBase = mFirebase.child(user_uid).push();
        Log.d(TAG, " observePushShareData pushBase key:" + pushBase.getKey());
        UltraUserShareData shareData = createUltraUserShareData(user_uid, share_data_struct);
        // The push event supplies an Exception, or null on success; success maps to the path
        // relative to the table, e.g. user_uid "u1" with key "k9" gives "u1/k9", and any error
        // maps to null.
        return Observable.create(RxFirebase.makePushDataEvent(pushBase,shareData)).map(new Func1<Exception, String>() {
            @Override
            public String call(Exception firebaseError) {
                if (firebaseError == null){
                    return user_uid +"/"+pushBase.getKey();
                }else {
                    return null;
                }
            }
        });
    }

    private UltraUserShareData createUltraUserShareData(String user_uid,UltraUserShareDataStruct share_data_struct){
        UltraUserShareData shareData = new UltraUserShareData();
        // create_time is epoch milliseconds from the device clock, and the writing user's uid is
        // both the parent node and source_user_uid.
        shareData.create_time = System.currentTimeMillis();
        shareData.is_read = false;
        shareData.source_user_uid = user_uid;
        shareData.share_data_struct = share_data_struct;
        return shareData;
    }

    private void writeShareFirebaseData(String user_uid,UltraUserShareDataStruct share_data_struct){
        if (mFirebase != null) {

            final DatabaseReference pushBase = mFirebase.child(user_uid).push();
            Log.d(TAG, " pushBase key:" + pushBase.getKey());

            UltraUserShareData shareData = createUltraUserShareData(user_uid, share_data_struct);

            // Operation code 2 marks a push write; the listener gets this object on success and
            // the exception on failure.
            pushBase.setValue(shareData).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (!task.isSuccessful()) {
                        Exception exception = task.getException();
                        System.out.println("Data could not be saved. " + exception.getMessage());
                        if (mUltraOpterDataEventListener != null) {
                            // The failure report uses the five-argument form with a trailing 0,
                            // while success uses the four-argument form.
                            mUltraOpterDataEventListener.onOpterDataComplete(UltraEnumTable.ULTRA_TABLE_HOME_SHARE,2,null,exception,0);
                        }
                    } else {
                        System.out.println("Data saved successfully. key:" + pushBase.getKey() + " ");
                        if (mUltraOpterDataEventListener != null){
                            mUltraOpterDataEventListener.onOpterDataComplete(UltraEnumTable.ULTRA_TABLE_HOME_SHARE,2,UltraFireHomeShare.this,null);
                        }
                    }
                }
            });
        }
    }

    //通过 path 找到 UltraUserShareData
    private void readShareFirebaseData(String share_path){
        if (mFirebase!= null ){
            // child() accepts a slash-separated path, so share_path can be a value like "u1/k9"
            // from observePushShareData; getKey() then returns only the last segment, which
            // becomes the share_data key.
            DatabaseReference shareBase = mFirebase.child(share_path);
            Log.d(TAG, " shareBase key:" + shareBase.getKey());
            shareBase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    if (snapshot != null && snapshot.getValue() != null){
                        UltraUserShareData shareData = null;
                        System.out.println(snapshot.getValue());
                        shareData = snapshot.getValue(UltraUserShareData.class);
                        copyData(shareData,snapshot.getKey());
                        if (mUltraOpterDataEventListener != null){
                            mUltraOpterDataEventListener.onOpterDataComplete(UltraEnumTable.ULTRA_TABLE_HOME_SHARE,1,UltraFireHomeShare.this,null);
                        }
                    }else{
                        if (mUltraOpterDataEventListener != null) {
                            mUltraOpterDataEventListener.onOpterDataComplete(UltraEnumTable.ULTRA_TABLE_HOME_SHARE,1,null,null);
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    System.out.println("The read failed: " +  databaseError.getMessage());
                    if (mUltraOpterDataEventListener != null) {
                        mUltraOpterDataEventListener.onOpterDataComplete(UltraEnumTable.ULTRA_TABLE_HOME_SHARE,1,null,databaseError);
                    }
                }
            });
        }

    }

    private void setShareFirebaseData(UltraUserShareDataStruct share_data_struct,String share_unique_id,String user_uid){
        if ( mFirebase != null){

            // Overwrites the entry at this id, and because the record is rebuilt, create_time is
            // reset and is_read goes back to false.
            final DatabaseReference setBase = mFirebase.child(user_uid).child(share_unique_id);
            Log.d(TAG, " setBase key:" + setBase.getKey());

            UltraUserShareData shareData = createUltraUserShareData(user_uid, share_data_struct);

            setBase.setValue(shareData).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (!task.isSuccessful()) {
                        Exception exception = task.getException();
                        System.out.println("Data could not be saved. " + exception.getMessage());
                        if (mUltraOpterDataEventListener != null) {
                            mUltraOpterDataEventListener.onOpterDataComplete(UltraEnumTable.ULTRA_TABLE_HOME_SHARE,3,null,exception,0);
                        }
                    } else {
                        System.out.println("Data saved successfully. key:" + setBase.getKey()+" ");
                        if (mUltraOpterDataEventListener != null){
                            mUltraOpterDataEventListener.onOpterDataComplete(UltraEnumTable.ULTRA_TABLE_HOME_SHARE,3,UltraFireHomeShare.this,null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Creates share_data on first use; a later record with the same id replaces the earlier one.
     */
    private void copyData(UltraUserShareData shareData,String share_uniqud_id){
        if (share_data == null){
            share_data = new HashMap<String, UltraUserShareData>();
        }

        share_data.put(share_uniqud_id,shareData);
    }

}
