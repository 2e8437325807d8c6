/*
 * Static helpers for Firebase Realtime Database and device storage: references kept synced
 * locally, a short pin code derived from the signed-in user's UUID, a device UUID kept in private
 * SharedPreferences, setting a field by name through reflection, and reordering an appliance map
 * by creation time.
 */
package com.jalvoro.ultraremotedata.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.FireBase.auth.UltraAuth;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class FirebaseUtils {

    public static DatabaseReference getRef(String refPath) {
        // getReferenceFromUrl needs a full database URL; keepSynced keeps this location cached
        // locally even with no listener attached.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReferenceFromUrl(refPath);
        ref.keepSynced(true);
        return ref;
    }

    public static DatabaseReference getPushRef(String refPath) {
        // push creates a child with a generated, time-ordered key under the path and returns that
        // child.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReferenceFromUrl(refPath).push();
        ref.keepSynced(true);
        return ref;
    }

    public static DatabaseReference getPushRef(DatabaseReference parent) {
        DatabaseReference ref = parent.push();
        ref.keepSynced(true);
        return ref;
    }

    public static DatabaseReference getSyncRef(DatabaseReference ref) {
        ref.keepSynced(true);
        return ref;
    }

    public static String getPinCode() {
        String value = null;
        String uuid = UltraAuth.getInstance().getUUID();
        if(!TextUtils.isEmpty(uuid)) {
            // Keeps the first six characters of the hash's decimal text, sign included: a hash of
            // -123456789 gives "-12345", while 12345 stays whole.
            value = String.valueOf(uuid.hashCode());
            if(!TextUtils.isEmpty(value)){
                if(value.length()>=6) value =value.substring(0, 6);
            } else {
                value = null;
            }
        }

        return value;
    }


    public static String getUuid(Context context) {
        // Returns null until a UUID has been saved.
        return context.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE).getString("uuid", null);
    }

    public static void saveUuid(Context context, final String uuid) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("uuid", uuid);
        // apply persists asynchronously, but the value is readable from this process at once.
        editor.apply();
    }

    public static void setKeyValue2Object(Object object, String key, Object value) {
        if(object == null || key == null) return;
        // Searches only fields declared on the object's own class, not inherited ones; the first
        // matching name is set, and a failed set is only logged.
        Field[] fields = object.getClass().getDeclaredFields();
        for(int i = 0; i < fields.length; i++) {
            String fieldName = fields[i].getName();
            if(fieldName != null && fieldName.equals(key)) {
                try {
                    fields[i].setAccessible(true);
                    fields[i].set(object, value);
                    fields[i].setAccessible(false);
                    return;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static void orderAppliances(Map<String, UltraHomeAppliancesData> appliances_data) {
        // Sorts a copy of the entries newest first by create_time, then refills the same map; that
        // order survives only if the map keeps insertion order.
        List<Map.Entry<String,UltraHomeAppliancesData>> infoIds = new ArrayList<>(appliances_data.entrySet());
        Collections.sort(infoIds, new Comparator<Map.Entry<String, UltraHomeAppliancesData>>() {
            @Override
            public int compare(Map.Entry<String, UltraHomeAppliancesData> o1, Map.Entry<String, UltraHomeAppliancesData> o2) {
                return Long.compare(o2.getValue().create_time, o1.getValue().create_time);
            }
        });
        appliances_data.clear();
        for (Map.Entry<String, UltraHomeAppliancesData> entry : infoIds) {
            appliances_data.put(entry.getKey(), entry.getValue());
        }
    }

}
