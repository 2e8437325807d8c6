/*
 * Binds one user's base record at the user table path plus the user id, and mirrors it in the
 * local mUserBaseData. Construction with a non-empty id starts a one-shot read that either stamps
 * a fresh update_time on an existing record or creates a new one. It also attaches a lasting value
 * listener that copies every later change into the same local object. Each setter updates one
 * local field and writes only that child, and does nothing until mFirebase is set. Results and
 * changes are reported through the optional UltraOpterDataEventListener.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.User;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.DataClass.User.UltraUserBaseData;
import com.jalvoro.ultraremotedata.DataClass.User.iuser.IUltraUserBaseData;
import com.jalvoro.ultraremotedata.FireBase.UltraPath;
import com.jalvoro.ultraremotedata.UltraInterface.UltraOpterDataEventListener;
import com.jalvoro.ultraremotedata.util.FirebaseUtils;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.HashMap;
import java.util.Map;

public class UltraFireUserBaseData implements IUltraUserBaseData {
    private String TAG = "UltraFireUserBaseData";
    /**
     * Points at this user's own node; it is set only by getUserBaseData, so it stays null after
     * the no-argument constructor or an empty id.
     */
    private DatabaseReference mFirebase;
    private String mUserEmail;
    /**
     * Created once per instance and never replaced; later reads copy fields into it, so holders of
     * this reference see updates.
     */
    private UltraUserBaseData mUserBaseData;
    private UltraOpterDataEventListener mOpterDataEventListener;
    /**
     * No database reference is made here, so all setters below are no-ops on such an instance.
     */
    public UltraFireUserBaseData() {
        mUserBaseData = new UltraUserBaseData();
    }

    /**
     * Leaves no event listener set, so load and change results are not reported; with a null or
     * empty id, mUserBaseData also stays null.
     */
    public UltraFireUserBaseData(String user_uid, String userEmail) {
        if(user_uid != null && user_uid.length() > 0) {
            mUserEmail = userEmail;
            mUserBaseData = new UltraUserBaseData();
            getUserBaseData(user_uid);
        }
    }

    public UltraFireUserBaseData(String user_uid, String userEmail, UltraOpterDataEventListener opterDataEventListener) {
        // The listener is set before the read starts so its callbacks can reach it.
        setCallBack(opterDataEventListener);
        if (user_uid != null && user_uid.length() > 0) {
            if (userEmail != null) {
                mUserEmail = userEmail;
            }
            KLog.d("user_uid = " + user_uid);
            mUserBaseData = new UltraUserBaseData();
            getUserBaseData(user_uid);
        }
    }

    public UltraUserBaseData getUserBaseData() {
        return mUserBaseData;
    }
    public void setCallBack(UltraOpterDataEventListener opterDataEventListener) {
        mOpterDataEventListener = opterDataEventListener;
    }
    @Override
    public Long absGetCreate_time() {
        return mUserBaseData.create_time;
    }

    @Override
    public void absSetCreate_time(Long time) {
        // Same pattern in every setter: the local field changes only when a reference exists, and
        // then just that one child node is written, leaving other fields of the record as they
        // are.
        if(mFirebase != null) {
            mUserBaseData.create_time = time;
            mFirebase.child("create_time").setValue(mUserBaseData.create_time);
        }
    }

    @Override
    public String absGetEmail() {
        return mUserBaseData.email;
    }

    @Override
    public void absSetEmail(String email) {
        if(mFirebase != null) {
            mUserBaseData.email = email;
            mFirebase.child("email").setValue(mUserBaseData.email);
        }
    }

    @Override
    public String absGetFirst_name() {
        return mUserBaseData.first_name;
    }

    @Override
    public void absSetFirst_name(String first_name) {
        if(mFirebase != null) {
            mUserBaseData.first_name = first_name;
            mFirebase.child("first_name").setValue(mUserBaseData.first_name);
        }
    }

    @Override
    public String absGetLast_name() {
        return mUserBaseData.last_name;
    }

    @Override
    public void absSetLast_name(String last_name) {
        if(mFirebase != null) {
            mUserBaseData.last_name = last_name;
            mFirebase.child("last_name").setValue(mUserBaseData.last_name);
        }
    }

    @Override
    public int absGetStatus() {
        return mUserBaseData.status;
    }

    @Override
    public void absSetStatus(int status) {
        if(mFirebase != null) {
            mUserBaseData.status = status;
            mFirebase.child("status").setValue(mUserBaseData.status);
        }
    }

    @Override
    public Long absGetUpdate_time() {
        return mUserBaseData.update_time;
    }

    @Override
    public void absSetUpdate_time(Long update_time) {
        if(mFirebase != null) {
            mUserBaseData.update_time = update_time;
            mFirebase.child("update_time").setValue(mUserBaseData.update_time);
        }
    }

    @Override
    public String absGetUser_type() {
        return mUserBaseData.user_type;
    }

    @Override
    public void absSetUser_type(String user_type) {
        if(mFirebase != null) {
            mUserBaseData.user_type = user_type;
            mFirebase.child("user_type").setValue(mUserBaseData.user_type);
        }
    }

    @Override
    public String absGetFunction() {
        return mUserBaseData.function;
    }

    @Override
    public void absSetFunction(String func) {
        if(mFirebase != null) {
            mUserBaseData.function = func;
            mFirebase.child("function").setValue(mUserBaseData.function);
        }
    }

    @Override
    public UltraUserBaseData.UltraUserDeviceModel absGetDevice_model() {
        return mUserBaseData.device_model;
    }

    @Override
    public void absSetDevice_model(UltraUserBaseData.UltraUserDeviceModel model) {
        if(mFirebase != null) {
            mUserBaseData.device_model = model;
            mFirebase.child("device_model").setValue(mUserBaseData.device_model);
        }
    }

    /**
     * Writes several children in one call; only the given keys change. The local copy is not
     * touched here and catches up through the value listener.
     */
    @Override
    public void absSetChildValue(Map<String,Object> data) {
        if(mFirebase != null) {
            mFirebase.updateChildren(data);
        }
    }

    @Override
    public String toString() {
        return "UltraFireUserBaseData{" +
                "TAG='" + TAG + '\'' +
                ", mFirebase=" + mFirebase +
                ", mUserEmail='" + mUserEmail + '\'' +
                ", mOpterDataEventListener=" + mOpterDataEventListener +
                '}';
    }

    /**
     * Writes the whole local record under the user's id, with the stored email and both timestamps
     * set to now, then reports with code 2.
     */
    @Override
    public void absCreateData(String user_uid) {
        DatabaseReference messageRootRef = FirebaseUtils.getRef(UltraPath.getOtopusTablePath(UltraEnumTable.ULTRA_TABLE_USER_BASE_DATA));
        mUserBaseData.email = mUserEmail;
        mUserBaseData.create_time = System.currentTimeMillis();
        // A second clock read, so update_time can be a few milliseconds later than create_time.
        mUserBaseData.update_time =  System.currentTimeMillis();
        messageRootRef.child(user_uid).setValue(mUserBaseData);
        if(mOpterDataEventListener != null) {
            mOpterDataEventListener.onOpterDataComplete(UltraEnumTable.ULTRA_TABLE_USER_BASE_DATA, 2, this, null, 0);
        }
    }

    // Reads the user's record once: refreshes its update_time if present, otherwise creates it.
    private void getUserBaseData(final String user_uid) {
        if(user_uid != null) {
            // The path is the user table path, a slash, then the id.
            DatabaseReference messageRootRef = FirebaseUtils.getRef(UltraPath.getOtopusTablePath(UltraEnumTable.ULTRA_TABLE_USER_BASE_DATA) + "/" + user_uid);
            messageRootRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // An empty or missing node has a null value, so this branch runs only for an
                    // existing record.
                    if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                        KLog.d(dataSnapshot.getValue().toString());
                        UltraUserBaseData userBaseData = dataSnapshot.getValue(UltraUserBaseData.class);
                        DatabaseReference messageRootRef = FirebaseUtils.getRef(UltraPath.getOtopusTablePath(UltraEnumTable.ULTRA_TABLE_USER_BASE_DATA) + "/" + user_uid);
                        Map<String, Object> strMap = new HashMap<String, Object>();
                        // Only update_time is written back, so the other stored fields stay as
                        // read.
                        userBaseData.update_time = System.currentTimeMillis();
                        strMap.put("update_time", userBaseData.update_time);
                        messageRootRef.updateChildren(strMap);
                        if (userBaseData != null) {
                            copyData(userBaseData);
                        }
                        if (mOpterDataEventListener != null) {
                            // An existing record is reported with code 1 and this instance.
                            mOpterDataEventListener.onOpterDataComplete(UltraEnumTable.ULTRA_TABLE_USER_BASE_DATA, 1, UltraFireUserBaseData.this, null, 0);
                        }
                    } else {
                        // No record yet: a new one is created from the local, mostly empty, data.
                        absCreateData(user_uid);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    System.out.println("The read failed: " + databaseError.getMessage());
                    if (mOpterDataEventListener != null) {
                        // A failed read also reports code 1, but with a null source and the error.
                        mOpterDataEventListener.onOpterDataComplete(UltraEnumTable.ULTRA_TABLE_USER_BASE_DATA, 1, null, databaseError);
                    }
                }
            });
            // Both listeners are attached before the read returns, and mFirebase is set at once,
            // so setters work straight after construction.
            addEventListener(messageRootRef);
            mFirebase = messageRootRef;
            // Asks the client to keep this node cached and synced even without an active listener.
            mFirebase.keepSynced(true);
        }
    }

    /**
     * Copies field by field into the existing object instead of replacing it, keeping outside
     * references valid.
     */
    private void copyData(UltraUserBaseData userBaseData) {
        mUserBaseData.create_time = userBaseData.create_time;
        mUserBaseData.email = userBaseData.email;
        mUserBaseData.first_name = userBaseData.first_name;
        mUserBaseData.last_name = userBaseData.last_name;
        mUserBaseData.status = userBaseData.status;
        mUserBaseData.update_time = userBaseData.update_time;
        mUserBaseData.user_type = userBaseData.user_type;
        mUserBaseData.function = userBaseData.function;
        mUserBaseData.device_model = userBaseData.device_model;
    }

    private void addEventListener(DatabaseReference fb){
        if(fb != null) {
            // Fires once with the current value and again on each change, including the
            // update_time and create writes made by this class, so onChangDataEvent can follow a
            // load.
            fb.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    Log.d(TAG, "addValueEventListener onDataChange:" + snapshot);
                    if(snapshot != null && snapshot.getValue() != null) {
                        UltraUserBaseData userBaseData = snapshot.getValue(UltraUserBaseData.class);
                        // Empty snapshots, such as a node not yet created, are ignored without a
                        // callback.
                        if(userBaseData != null) {
                            copyData(userBaseData);
                            if(mOpterDataEventListener != null) {
                                mOpterDataEventListener.onChangDataEvent(UltraEnumTable.ULTRA_TABLE_USER_BASE_DATA, UltraFireUserBaseData.this, null, 0);
                            }
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    Log.d(TAG, "addValueEventListener onCancelled :" + error);
                    if(mOpterDataEventListener != null) {
                        // Cancellation is reported with a null source and the error.
                        mOpterDataEventListener.onChangDataEvent(UltraEnumTable.ULTRA_TABLE_USER_BASE_DATA, null, error);
                    }
                }
            });
        }
    }
}
