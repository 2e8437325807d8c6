/*
 * Acts as a single shared entry point over the home store, the share store and the remote-code
 * store. init builds the one instance that later calls reach through getInstance, and requests are
 * passed on to backing objects that are created when first needed. Each home call first runs
 * initUltraFireHome, which creates the home store and, while no user id is set, resolves one
 * through initUUid and setInitInfo. Reads come back as RxJava Observables that zip or chain
 * several store calls and fold the results into UltraGroup lists or 1/2 status codes. Sharing
 * packs chosen groups, appliances, BLE devices and study keys into one JSON record stored under a
 * generated number, and reading that record writes each part back into the user's home before
 * reloading the groups.
 */
package com.jalvoro.ultraremotedata;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHome;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliances;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesGroup;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesGroupData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeBleDevice;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeBleDeviceData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKey;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKeyData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKeysByAppliance;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraUserShareDataStruct;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteKey;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteKeyLanguage;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteModel;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteValue;
import com.jalvoro.ultraremotedata.DataClass.Remote.iremote.IUltraRemoteKey;
import com.jalvoro.ultraremotedata.DataClass.Remote.iremote.IUltraRemoteKeyLanguage;
import com.jalvoro.ultraremotedata.DataClass.Remote.iremote.IUltraRemoteModel;
import com.jalvoro.ultraremotedata.DataClass.Remote.iremote.IUltraRemoteValue;
import com.jalvoro.ultraremotedata.DataCompose.UltraAppliances;
import com.jalvoro.ultraremotedata.DataCompose.UltraCompose;
import com.jalvoro.ultraremotedata.DataCompose.UltraGroup;
import com.jalvoro.ultraremotedata.DataCompose.UltraKey;
import com.jalvoro.ultraremotedata.FireBase.FireData.Home.UltraFireHome;
import com.jalvoro.ultraremotedata.FireBase.FireData.Remote.UltraFireRemoteKey;
import com.jalvoro.ultraremotedata.FireBase.FireData.Remote.UltraFireRemoteKeyLanguage;
import com.jalvoro.ultraremotedata.FireBase.FireData.Remote.UltraFireRemoteModel;
import com.jalvoro.ultraremotedata.FireBase.FireData.Remote.UltraFireRemoteValue;
import com.jalvoro.ultraremotedata.FireBase.FireShareData;
import com.jalvoro.ultraremotedata.FireBase.FirebaseManager;
import com.jalvoro.ultraremotedata.FireBase.auth.UltraAuth;
import com.jalvoro.ultraremotedata.FireBase.cache.UltraFireCache;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IREventCode;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IUserSignInUp;
import com.jalvoro.ultraremotedata.util.CheckUtils;
import com.jalvoro.ultraremotedata.util.EUltraRemoteDataType;
import com.jalvoro.ultraremotedata.util.FirebaseUtils;
import com.jalvoro.ultraremotedata.util.KLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

public class UltraRemoteData {
    /**
     * These are the two values type can hold; the constructor sets NO_GOOGLE_PLAY_VERSION, and
     * initUUid and initUltraFireHome branch on it.
     */
    public static final int NO_GOOGLE_PLAY_VERSION = 3842;
    public static final int GOOGLE_PLAY_VERSION = 3841;

    private static final String TAG = "UltraRemoteData";

    /**
     * One shared generator supplies the random part of every share number made in uploadShareData.
     */
    private static final SecureRandom SHARE_RANDOM = new SecureRandom();

    /**
     * Volatile so that the double-checked locking in newInstance hands a fully built object to
     * threads that read the field without taking the lock.
     */
    private static volatile UltraRemoteData mUltraRemoteData;
    /**
     * Public and mutable; the four getIUltraRemote* accessors compare against it.
     */
    public EUltraRemoteDataType mRemoteDataType = EUltraRemoteDataType.ULTRA_REMOTE_DATA_TYPE_FIREBASE;

    /**
     * Created lazily by initUltraFireHome and dropped by setInitInfo when the user id changes;
     * every home read and write goes through it.
     */
    private UltraFireHome mUltraFireHome;
    /**
     * Created once, by setInitInfo or initUltraFireShare, with the user id current at that moment,
     * then reused for all share uploads and downloads.
     */
    private FireShareData mFireShareData;

    private Context mContext;

    /**
     * Absolute path of home_cache.json, set by createLocalCache. If creating the file failed it
     * stays null, and then the cache read returns null and writes only print an error.
     */
    private String cacheUrl;

    private FirebaseManager mFirebaseManager;
    private UltraCompose mUltraComposeData;

    /**
     * Plain holders set and read by callers; no other method in this class uses them.
     */
    private String curRegionCode;
    private String curLanguageCode;

    /**
     * Private and assigned only in the constructor.
     */
    private int type;
    /**
     * Current user id. It is empty until initUUid or setInitInfo fills it, and initUltraFireHome
     * tries to resolve it again on each home call while it is still empty.
     */
    private String uuid;


    public int getType() {
        return type;
    }

    /**
     * Order matters: mContext must be set before createLocalCache uses it to find the cache
     * directory, and type must be set before initUUid, which acts only when type is
     * NO_GOOGLE_PLAY_VERSION.
     */
    public UltraRemoteData(Context context) {
        mContext = context;
        createLocalCache();
        mFirebaseManager = new FirebaseManager();
        mUltraComposeData = new UltraCompose();
        type = NO_GOOGLE_PLAY_VERSION;
        initUUid();
    }

    /**
     * Double-checked locking: the unlocked check skips the monitor once the instance exists, and
     * the locked check stops two racing first calls from both building one. The first context
     * passed in wins, and later contexts are ignored.
     */
    private static UltraRemoteData newInstance(Context context) {
        if (mUltraRemoteData == null) {
            synchronized (UltraRemoteData.class) {
                if (mUltraRemoteData == null) {
                    mUltraRemoteData = new UltraRemoteData(context);
                }
            }
        }
        return mUltraRemoteData;
    }

    public boolean getIsAnonymous() {
        // Reads the isAnonymous flag from the private deviceInfo preferences, giving false when
        // the flag or the file has never been written.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE);
        boolean anonymous = sharedPreferences.getBoolean("isAnonymous", false);
        return anonymous;
    }

    /**
     * Returns null until init has run, so uploadShareData and getShareData, which call it, need
     * init to have run first.
     */
    public static UltraRemoteData getInstance() {
        return mUltraRemoteData;
    }

    public UltraRemoteData(String rCode, String lCode) {
    }

    public static void init(Context context) {
        // Firebase accepts setPersistenceEnabled only before the database instance is used in any
        // other way, so it runs before anything else here.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        UltraAuth.getInstance();
        newInstance(context);//初始化
    }

    /**
     * Logs the current instance-id token and asks the signed-in user, if there is one, for a
     * forced token refresh. The task returned by getToken is not awaited, so the method returns
     * before the refresh ends.
     */
    public static void refreshToken() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            user.getToken(true);
        }
        KLog.d("refreshedToken = " + refreshedToken);
    }

    /**
     * Makes sure home_cache.json exists in the app cache directory and records its path. Any error
     * is printed and leaves cacheUrl unset.
     */
    public void createLocalCache() {
        try {
            File file = mContext.getCacheDir();
            File urlFile = new File(file, "home_cache.json");
            if (!urlFile.getParentFile().exists()) {
                urlFile.getParentFile().mkdirs();
            }
            if (!urlFile.exists()) {
                // createNewFile leaves an empty file, which getCaheInfo reads back as an empty
                // string.
                urlFile.createNewFile();
            }
            cacheUrl = urlFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole cache file as UTF-8 and joins its lines with no separator, so a file with
     * "a" and "b" on two lines gives "ab". An empty file gives "", and a missing file or any error
     * gives null.
     */
    public String getCaheInfo() {
        try {
            File file = new File(cacheUrl);
            if (file.exists()) {
                InputStreamReader read = new InputStreamReader(
                        new FileInputStream(file), "UTF-8");
                BufferedReader bufferedReader = new BufferedReader(read);
                StringBuffer sb = new StringBuffer();
                String lineTxt = null;
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    sb.append(lineTxt);
                }
                read.close();
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces the file's contents with data encoded as UTF-8, because the stream opens without
     * append. try-with-resources closes the stream, and any failure, including a null data or
     * cacheUrl, is only printed.
     */
    public void writeToCaheFile(String data) {
        try (FileOutputStream stream = new FileOutputStream(cacheUrl)) {
            byte[] bytes = data.getBytes("UTF-8");
            stream.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the user id only for the NO_GOOGLE_PLAY_VERSION type, in three cases. If UltraAuth
     * already has an id, it is just copied into uuid. If neither UltraAuth nor the stored
     * preference has one, a new id is made. If only the preference has one, that id is pushed back
     * into UltraAuth.
     */
    private void initUUid() {
        if(type == NO_GOOGLE_PLAY_VERSION) {
            KLog.d("initUUid ");
            // When UltraAuth returns a non-empty id, neither branch below runs. uuid is set here
            // without setInitInfo, so the share object is left for initUltraFireShare to create.
            uuid = UltraAuth.getInstance().getUUID();
            // A new id is the millisecond clock followed by a fixed suffix; for example, a stamp
            // of 12345 gives "12345abc". It is saved to UltraAuth and to the preference, and then
            // setInitInfo makes it the current uuid.
            if (TextUtils.isEmpty(uuid) && TextUtils.isEmpty(FirebaseUtils.getUuid(mContext))) {
                long stamp  = System.currentTimeMillis();
                String id = stamp  + "abc";
                KLog.d("id = " + id);
                UltraAuth.getInstance().setUuid(id);
                FirebaseUtils.saveUuid(mContext, id);
                setInitInfo(id);
            } else if(TextUtils.isEmpty(uuid)){
                String id = FirebaseUtils.getUuid(mContext);
                KLog.d("id = " + id);
                UltraAuth.getInstance().setUuid(id);
                FirebaseUtils.saveUuid(mContext, id);
                setInitInfo(id);
            }
        }
    }

    /**
     * A new user id gets a new home object; the share object is kept. FireShareData therefore
     * keeps the user_id from the first call, even if uuid changes later.
     */
    public void setInitInfo(String user_id) {
        // user_id must not be null, since equals is called on it on the next line.
        CheckUtils.checkNull(user_id);
        // The comparison runs before uuid is overwritten, so a changed id drops the old home
        // object and the check below builds a new one.
        if (!user_id.equals(uuid)) mUltraFireHome = null;
        uuid = user_id;
        if (mUltraFireHome == null) {
            mUltraFireHome = new UltraFireHome();
        }
        if (mFireShareData == null) {
            mFireShareData = new FireShareData(user_id);
        }
    }

    public UltraCompose getUltraCompose() {
        return mUltraComposeData;
    }

    public void setRegionCode(String regionCode) {
        curRegionCode = regionCode;
    }

    public String getRegionCode() {
        return curRegionCode;
    }
    public void setLanguageCode(String languageCode) {
        curLanguageCode = languageCode;
    }

    public String getLanguageCode() {
        return curLanguageCode;
    }

    /**
     * Starts the sign-in and returns 0 at once. Success or failure reaches the caller later, only
     * through iUserSignInUp, with a null second argument in both cases.
     */
    public  int signIn(String email, String pass, IUserSignInUp iUserSignInUp) {
        int state = 0;
        UltraAuth.getInstance().signIn(email, pass).subscribe(
                result -> iUserSignInUp.userSignInUp(IREventCode.IR_ERROR_SUCCESS, null),
                error -> iUserSignInUp.userSignInUp(IREventCode.IR_ERROR_FAILED, null));
        return state;
    }

    /**
     * Works like signIn: the result of creating the account goes to the callback, and the returned
     * value is 0 on every call.
     */
    public int signUp(String email, String pass, boolean isBindAnonymous, IUserSignInUp IUserSignInUp) {
        int state = 0;
        UltraAuth.getInstance().createUser(email, pass).subscribe(
                result -> IUserSignInUp.userSignInUp(IREventCode.IR_ERROR_SUCCESS, null),
                error -> IUserSignInUp.userSignInUp(IREventCode.IR_ERROR_FAILED, null));
        return state;
    }

    public void logout(UltraAuth.AuthStateCallBack logoutCallBack) {
        UltraAuth.getInstance().logout(logoutCallBack);
    }

    /**
     * The "default_group_xyz" group record is never removed, but its appliances are. Each
     * appliance loses its record, its study keys and its BLE device.
     */
    public void removeUltraGroup(List<UltraGroup> groupList) {
        // Makes sure the home store and the user id are ready before any remove call.
        initUltraFireHome();
        for (int i = 0; i < groupList.size(); i++) {
            UltraGroup ultraGroup = groupList.get(i);
            // groupData must be present, because its unique_id is compared with the default group
            // id.
            CheckUtils.checkNull(ultraGroup.groupData);
            if (!ultraGroup.groupData.unique_id.equals("default_group_xyz")) {
                mUltraFireHome.removeAppliancesGroup(ultraGroup.groupData);
            }
            // This loop runs for the default group too. The BLE record removed is the
            // bleDeviceData attached to the UltraAppliances, which getUltraGroup fills by a MAC
            // lookup that can give null.
            for (int j = 0; j < ultraGroup.appliancess.size(); j++) {
                UltraAppliances ultraAppliances = ultraGroup.appliancess.get(j);
                mUltraFireHome.removeAppliance(ultraAppliances.appliancesData);
                mUltraFireHome.removeApplianceStudyKeys(ultraAppliances.appliancesData.unique_id);
                mUltraFireHome.removeBleDevice(ultraAppliances.bleDeviceData);
            }
        }
    }

    public Observable<UltraHomeAppliancesData> getAppliance(String appliance_uuid) {
        // Each public home accessor runs initUltraFireHome first, so mUltraFireHome and uuid are
        // set before the store is used.
        initUltraFireHome();
        return mUltraFireHome.getAppliance(appliance_uuid);
    }

    /**
     * zip waits for one emission from each of the three home reads and combines them, so the list
     * appears only after groups, appliances and BLE devices have all arrived. If any source
     * completes without emitting, the result emits nothing.
     */
    public Observable<List<UltraGroup>> getUltraGroup() {
        initUltraFireHome();
        Observable<List<UltraGroup>> observable =
                Observable.zip(
                        mUltraFireHome.getAppliancesGroup(),
                        mUltraFireHome.getAppliances(),
                        mUltraFireHome.getBleDevice(),
                        (appliancesGroup, appliances, bleDevice) -> {
                            List<UltraGroup> groupList = new ArrayList<>();
                            // A missing group map gives an empty list rather than an error.
                            if (appliancesGroup != null && appliancesGroup.group_data != null) {
                                Set set = appliancesGroup.group_data.entrySet();
                                Iterator iterator = set.iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry entry = (Map.Entry) iterator.next();
                                    String key = entry.getKey().toString();
                                    UltraHomeAppliancesGroupData value = (UltraHomeAppliancesGroupData) entry.getValue();
                                    UltraGroup _group = new UltraGroup(value);
                                    // Without both appliance data and BLE data no group is built,
                                    // even when groups exist.
                                    if (appliances != null && bleDevice != null) {
                                        // Appliances are picked for this group by matching its
                                        // unique_id.
                                        _group.appliancess = getUltraHomeAppliances(appliances, bleDevice, uuid, value.unique_id);
                                        // Only the entry keyed default_group_xyz is kept, and only
                                        // when it has at least one appliance. Map keys are unique,
                                        // so the list holds zero or one group.
                                        if(key.equals("default_group_xyz")) {
                                            if(_group.appliancess.size()>0) {
                                                groupList.add(_group);
                                                KLog.d("key = "+ key);
                                            }
                                        }
                                    }
                                }
                            }
                            return groupList;
                        });
        return observable;
    }

    /**
     * Collects appliances whose group field ends with the group's unique_id, which is a suffix
     * match: a group value of "home/g1" matches the id "g1". Each match gets the BLE record found
     * by its MAC, and null entries or entries with no group are skipped.
     */
    private List<UltraAppliances> getUltraHomeAppliances(UltraHomeAppliances appliances, UltraHomeBleDevice bleDevice, String userId, String groupDataUnique_id) {
        CheckUtils.checkNull(appliances);
        List<UltraAppliances> ultraAppliancesList = new ArrayList<>();
        Set set = appliances.appliances_data.entrySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = entry.getKey().toString();
            UltraHomeAppliancesData value = (UltraHomeAppliancesData) entry.getValue();
            if (value != null && value.group != null && value.group.endsWith(groupDataUnique_id)) {
                UltraAppliances _app = new UltraAppliances(value);
                UltraHomeBleDeviceData bleDeviceData = getBleDeviceData(bleDevice, userId, value.ble_mac);
                _app.bleDeviceData = bleDeviceData;
                ultraAppliancesList.add(_app);
            }
        }
        return ultraAppliancesList;
    }

    /**
     * Returns the first BLE entry, in the map's iteration order, whose key ends with ble_mac. It
     * returns null when nothing matches or bleDevice is null, and userId is not consulted. ble_mac
     * must be non-null once an entry is checked, because endsWith rejects null.
     */
    private UltraHomeBleDeviceData getBleDeviceData(UltraHomeBleDevice bleDevice, String userId, String ble_mac) {
        if (bleDevice != null) {
            Set set = bleDevice.ble_device_data.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = entry.getKey().toString();
                if (key.endsWith(ble_mac)) {
                    UltraHomeBleDeviceData value = (UltraHomeBleDeviceData) entry.getValue();
                    return value;
                }
            }
        }
        return null;
    }

    private List<UltraKey> getUltraStudyKey(UltraHome ultraHome, String userId, String appliancesDataUnique_id) {
        List<UltraKey> ultraKeyList = new ArrayList<>();
        UltraHomeStudyKey studyKey = ultraHome.t_home_study_key.get(userId);
        if (studyKey != null) {
            Set set = studyKey.study_key_device.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = entry.getKey().toString();
                if (key.endsWith(appliancesDataUnique_id)) {
                    UltraHomeStudyKeysByAppliance value = (UltraHomeStudyKeysByAppliance) entry.getValue();
                    Set set1 = value.study_key_data.entrySet();
                    Iterator iterator1 = set1.iterator();
                    while (iterator1.hasNext()) {
                        Map.Entry entry1 = (Map.Entry) iterator1.next();
                        String key1 = entry1.getKey().toString();
                        UltraHomeStudyKeyData value1 = (UltraHomeStudyKeyData) entry1.getValue();
                        UltraKey _key = new UltraKey(key1, value1.key_code, value1.key_name, value1.custom_icon);
                        _key.key_data = value1.key_data;
                        ultraKeyList.add(_key);
                    }
                    // only the first matching appliance is used
                    break;
                }
            }
        }
        return ultraKeyList;
    }

    public Observable<UltraHomeStudyKey> getStudyKeys() {
        initUltraFireHome();
        return mUltraFireHome.getStudyKeys();
    }

    /**
     * Flattens one appliance's study keys into a list of the map's values, in the map's iteration
     * order. A null result or a missing key map becomes an empty list, so subscribers never
     * receive null.
     */
    public Observable<List<UltraHomeStudyKeyData>> getStudyKeys(String appliance_uuid) {
        initUltraFireHome();
        return mUltraFireHome.getStudyKeys(appliance_uuid).map(ultraHomeStudyKeysData -> {
            KLog.d("ultraHomeStudyKeysData = "+ ultraHomeStudyKeysData);
            List<UltraHomeStudyKeyData> value = null;
            if(ultraHomeStudyKeysData != null && ultraHomeStudyKeysData.study_key_data != null) {
                Map<String, UltraHomeStudyKeyData> study_key_data = ultraHomeStudyKeysData.study_key_data;
                value = new ArrayList<UltraHomeStudyKeyData> (study_key_data.values());
            } else {
                value = new ArrayList<>();
            }
            return value;
        });
    }

    public Observable<Map<String,UltraHomeStudyKeysByAppliance>> getStudyKeys(List<String> appliance_uuids) {
        initUltraFireHome();
        return mUltraFireHome.getStudyKeys(appliance_uuids);
    }

    private Observable<UltraHomeStudyKeysByAppliance> generateObservable( List<String> appliance_uuids,Map<String,UltraHomeStudyKeysByAppliance> map) {
        Observable<UltraHomeStudyKeysByAppliance> oberable = null;
        for (int i = 0; i < appliance_uuids.size(); i++) {
            String id = appliance_uuids.get(i);
            int finalI = i;
            if(oberable == null) {
                oberable = mUltraFireHome.getStudyKeys(id);
            }
            oberable = oberable.zipWith(mUltraFireHome.getStudyKeys(id), (UltraHomeStudyKeysByAppliance item1, UltraHomeStudyKeysByAppliance item2) -> {
                if(finalI ==1 ) {
                    map.put(appliance_uuids.get(finalI -1), item1);
                }
                map.put(id, item2);
                return item2;
            });
        }
        return oberable;
    }

    public Observable<Integer> addStudyKeys(String appliance_uuid, List<UltraHomeStudyKeyData> keyList) {
        initUltraFireHome();
        return mUltraFireHome.saveNewKeys(keyList, appliance_uuid);
    }

    /**
     * Makes exactly the same saveNewKeys call as addStudyKeys.
     */
    public Observable<Integer> updateStudyKeys(String appliance_uuid, List<UltraHomeStudyKeyData> keyList) {
        initUltraFireHome();
        return mUltraFireHome.saveNewKeys(keyList, appliance_uuid);
    }

    /**
     * Saves the group and the appliance bundle side by side through zip and folds their two states
     * into one. The result is 1 only when both report 1 and 2 otherwise, so (1, 0) gives 2. The
     * three records are checked for null, and keysDataList is passed on unchecked.
     */
    public Observable<Integer> saveDefaultGroupWithAppliance(UltraHomeAppliancesGroupData homeAppliancesGroupData, UltraHomeAppliancesData homeAppliancesData, UltraHomeBleDeviceData bleDevice, List<UltraHomeStudyKeyData> keysDataList) {
        initUltraFireHome();
        CheckUtils.checkNull(homeAppliancesGroupData);
        CheckUtils.checkNull(homeAppliancesData);
        CheckUtils.checkNull(bleDevice);
        Observable<Integer> observable = Observable.zip(
                saveDefaultGroup(homeAppliancesGroupData),
                saveApplianceWithDevice(homeAppliancesData, bleDevice, keysDataList),
                (state1, state2) -> {
                    if (state1 == 1 && state2 == 1) {
                        return 1;
                    } else {
                        return 2;
                    }
                });
        return observable;
    }

    private Observable<Integer> saveDefaultGroup(UltraHomeAppliancesGroupData homeAppliancesGroupData) {
        initUltraFireHome();
        CheckUtils.checkNull(homeAppliancesGroupData);
        return mUltraFireHome.saveDefaultGroup(homeAppliancesGroupData);
    }

    /**
     * Runs the appliance-and-keys chain and the BLE save side by side. zip is used without type
     * parameters here, so each state is cast to int before the same 1-or-2 folding.
     */
    private Observable<Integer> saveApplianceWithDevice(UltraHomeAppliancesData applianceData, UltraHomeBleDeviceData bleDevice, List<UltraHomeStudyKeyData> keysDataList) {
        initUltraFireHome();
        CheckUtils.checkNull(applianceData);
        CheckUtils.checkNull(bleDevice);
        Observable observable = Observable.zip(
                saveDeviceWithKeys(applianceData, keysDataList),
                mUltraFireHome.saveBleDevice(bleDevice),
                (state1, state2) -> {
                    if ((int) state1 == 1 && (int) state2 == 1) {
                        return 1;
                    } else {
                        return 2;
                    }
                });
        return observable;
    }

    /**
     * The NoReply saves start the write and return at once with no result; getShareData uses them
     * to import shared records.
     */
    public void saveGroupsNoReply(UltraHomeAppliancesGroupData groupData) {
        initUltraFireHome();
        CheckUtils.checkNull(groupData);
        mUltraFireHome.saveGroupsNoReply(groupData);
    }

    public void saveAppliancesNoReply(UltraHomeAppliancesData applianceData) {
        initUltraFireHome();
        mUltraFireHome.saveApplianceNoReply(applianceData);
    }

    public void  saveBleDeviceNoReply(UltraHomeBleDeviceData bleDeviceData) {
        initUltraFireHome();
        mUltraFireHome.saveBleDeviceNoReply(bleDeviceData);
    }

    /**
     * Relies on the caller having run initUltraFireHome, as saveApplianceWithDevice does. Keys are
     * saved only after the appliance save emits, and they are filed under the unique_id of the
     * appliance that save emits. If the appliance save fails, no keys are written.
     */
    private Observable<Integer> saveDeviceWithKeys(UltraHomeAppliancesData applianceData, List<UltraHomeStudyKeyData> keysDataList) {
        return mUltraFireHome.saveAppliance(applianceData).flatMap(homeAppliancesData -> {
            KLog.d("保存设备结束 开始保存key");
            return mUltraFireHome.addNewApplianceKeys(keysDataList, homeAppliancesData.unique_id); //请求成功
        });
    }

    public void saveShareStudyKeys(Map<String, UltraHomeStudyKeysByAppliance> ultraHomeStudyKeysByApplianceMap) {
        initUltraFireHome();
        mUltraFireHome.saveShareStudyKeys(ultraHomeStudyKeysByApplianceMap);
    }

    /**
     * Builds and publishes a share record in chained steps. It gathers the unique_id of every
     * appliance in every chosen group, fetches their study keys, and packs groups, appliances, BLE
     * devices and keys with createShareData. It then turns that into JSON with fastjson and
     * uploads it under a fresh number, and the Observable emits whatever uploadData emits.
     */
    public Observable<String> uploadShareData(List<UltraGroup> shareList) {
        return Observable.just(shareList).flatMap(list -> {
            List<String> uuidList = new ArrayList<>();
            for (int i = 0; i < shareList.size(); i++) {
                UltraGroup ultraGroup = shareList.get(i);
                List<UltraAppliances> appliancesList = ultraGroup.appliancess;
                for (int j = 0; j < appliancesList.size(); j++) {
                    UltraAppliances ultraAppliances = appliancesList.get(j);
                    UltraHomeAppliancesData appliancesData = ultraAppliances.appliancesData;
                    uuidList.add(appliancesData.unique_id);
                }
            }
            // getStudyKeys(List) runs initUltraFireHome, so the home store is ready even when
            // sharing is the first call made.
            return getStudyKeys(uuidList);
        }).map(keysByApplianceMap -> createShareData(shareList, keysByApplianceMap)).map(shareData -> {
            return JSON.toJSONString(shareData);
        }).flatMap(json -> {
            // The clock and the random int are added as numbers before the string is made, because
            // + works left to right: 1000 ms plus a random 5 gives "1005", not "10005". The random
            // part is at least 0 and below 0xFFFFFF.
            String number = (System.currentTimeMillis()) + SHARE_RANDOM.nextInt(0xFFFFFF) + "";
            // Goes through getInstance, so the upload acts on the singleton even when this method
            // was called on another instance.
            return getInstance().uploadData(number, json);
        });
    }

    /**
     * Downloads the JSON stored under key and parses it into UltraUserShareDataStruct. It writes
     * the shared study keys, groups, appliances and BLE devices into the current user's home with
     * the NoReply saves, then switches to getUltraGroup to emit the groups. A null parse result
     * skips the writes but still reloads the groups.
     */
    public Observable<List<UltraGroup>> getShareData(String key) {
        CheckUtils.checkNull(key);
        return getData(key).map(str -> JSON.parseObject(str, UltraUserShareDataStruct.class)).flatMap(shareData -> {
            if (shareData != null) {
                // Each section is optional, and a missing map is skipped rather than failing the
                // import.
                if (shareData.study_key_data != null) {
                    getInstance().saveShareStudyKeys(shareData.study_key_data);
                }
                if (shareData.group_data != null) {
                    Iterator iterator = shareData.group_data.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        UltraHomeAppliancesGroupData value = (UltraHomeAppliancesGroupData) entry.getValue();
                        getInstance().saveGroupsNoReply(value);
                    }
                }
                if (shareData.appliances_data != null) {
                    Iterator iterator = shareData.appliances_data.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        UltraHomeAppliancesData value = (UltraHomeAppliancesData) entry.getValue();
                        getInstance().saveAppliancesNoReply(value);
                    }
                }
                if (shareData.ble_device_data != null) {
                    Iterator iterator = shareData.ble_device_data.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        UltraHomeBleDeviceData value = (UltraHomeBleDeviceData) entry.getValue();
                        KLog.d("macAddress = "+ value.mac);
                        KLog.d("pin_code = "+ value.pin_code);
                        getInstance().saveBleDeviceNoReply(value);
                    }
                }
            }
            // getUltraGroup emits only the default group, so imported groups stored under other
            // keys are written but do not appear in the result.
            return getUltraGroup();
        });
    }

    private Observable<String> uploadData(String number, String json) {
        // Both share calls create the share store on first use, with the best user id available at
        // that time.
        initUltraFireShare();
        return mFireShareData.uploadData(number, json);
    }

    private Observable<String> getData(String key) {
        initUltraFireShare();
        return mFireShareData.getData(key);
    }

    /**
     * Packs the chosen groups into one struct: groups and appliances keyed by unique_id, BLE
     * devices fetched from UltraFireCache by the current uuid and the appliance's MAC, and a
     * shallow copy of the key map. Entries with an empty unique_id are left out.
     */
    private UltraUserShareDataStruct createShareData(List<UltraGroup> shareList, Map<String, UltraHomeStudyKeysByAppliance> ultraHomeStudyKeysByApplianceMap) {
        UltraUserShareDataStruct shareUtraData = new UltraUserShareDataStruct();
        shareUtraData.appliances_data = new HashMap<>();
        shareUtraData.ble_device_data = new HashMap<>();
        shareUtraData.group_data = new HashMap<>();
        // A null key map still gives an empty study_key_data, so the serialised record always has
        // that section.
        if (ultraHomeStudyKeysByApplianceMap != null) {
            shareUtraData.study_key_data = new HashMap<>(ultraHomeStudyKeysByApplianceMap);
        } else {
            shareUtraData.study_key_data = new HashMap<>();
        }
        for (int i = 0; i < shareList.size(); i++) {
            UltraGroup ultraGroup = shareList.get(i);
            UltraHomeAppliancesGroupData groupData = ultraGroup.groupData;
            // Groups that share an id collapse to one entry, the last one put.
            shareUtraData.group_data.put(groupData.unique_id, groupData);
            List<UltraAppliances> appliancesList = ultraGroup.appliancess;
            for (int j = 0; j < appliancesList.size(); j++) {
                UltraAppliances ultraAppliances = appliancesList.get(j);
                UltraHomeAppliancesData appliancesData = ultraAppliances.appliancesData;
                if (shareUtraData.ble_device_data == null) {
                    shareUtraData.ble_device_data = new HashMap<>();
                }
                if (shareUtraData.appliances_data == null) {
                    shareUtraData.appliances_data = new HashMap<>();
                }
                // BLE data comes from the cache, not from the bleDeviceData that getUltraGroup
                // attached to the UltraAppliances.
                UltraHomeBleDeviceData bleDevice = UltraFireCache.getInstance().getBleDevice(uuid, appliancesData.ble_mac);
                if (bleDevice != null && !TextUtils.isEmpty(bleDevice.unique_id)) {
                    KLog.d("bleDevice.unique_id = "+ bleDevice.unique_id);
                    shareUtraData.ble_device_data.put(bleDevice.unique_id, bleDevice);
                }
                if (appliancesData != null && !TextUtils.isEmpty(appliancesData.unique_id)) {
                    shareUtraData.appliances_data.put(appliancesData.unique_id, appliancesData);
                }
            }
        }
        return shareUtraData;
    }

    /**
     * Lazy setup run by each home call: it creates the store if it is missing and, while uuid is
     * empty, runs initUUid again.
     */
    private void initUltraFireHome() {
        if (mUltraFireHome == null) {
            mUltraFireHome = new UltraFireHome();
        }
        if(TextUtils.isEmpty(uuid)) {
            initUUid();
            if(type == GOOGLE_PLAY_VERSION) {
                String uuid = UltraAuth.getInstance().getUUID();
                setInitInfo(uuid);
            }
        }
    }

    private void initUltraFireShare() {
        // Passes the current uuid, or the stored preference id when uuid is empty; once created,
        // the share store keeps that id.
        if (mFireShareData == null) {
            mFireShareData = new FireShareData(uuid());
        }
    }

    private String uuid() {
        if(!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        return  FirebaseUtils.getUuid(mContext);
    }


    /**
     * Each remote-code accessor hands out the matching object held in
     * mFirebaseManager.mUltraFireRemote.
     */
    public IUltraRemoteKey getIUltraRemoteKey() {
        return mRemoteDataType == EUltraRemoteDataType.ULTRA_REMOTE_DATA_TYPE_FIREBASE ? mFirebaseManager.mUltraFireRemote.getmUltraFireRemoteKey() : mFirebaseManager.mUltraFireRemote.getmUltraFireRemoteKey();
    }

    public IUltraRemoteKeyLanguage getIUltraRemoteKeyLanguage() {
        return mRemoteDataType == EUltraRemoteDataType.ULTRA_REMOTE_DATA_TYPE_FIREBASE ? mFirebaseManager.mUltraFireRemote.getmUltraFireRemoteKeyLanguage() : mFirebaseManager.mUltraFireRemote.getmUltraFireRemoteKeyLanguage();
    }

    public IUltraRemoteModel getIUltraRemoteModel() {
        return mRemoteDataType == EUltraRemoteDataType.ULTRA_REMOTE_DATA_TYPE_FIREBASE ? mFirebaseManager.mUltraFireRemote.getmUltraFireRemoteModel() : mFirebaseManager.mUltraFireRemote.getmUltraFireRemoteModel();
    }

    public IUltraRemoteValue getIUltraRemoteValue() {
        return mRemoteDataType == EUltraRemoteDataType.ULTRA_REMOTE_DATA_TYPE_FIREBASE ? mFirebaseManager.mUltraFireRemote.getmUltraFireRemoteValue() : mFirebaseManager.mUltraFireRemote.getmUltraFireRemoteValue();
    }

    public void insertUltraRemoteModelAndValueNoReply(UltraRemoteModel ultraRemoteModel, UltraRemoteValue ultraRemoteValue) {
        // Inserts the model first and, once its generated key arrives, inserts the value under
        // that key without waiting for a reply. A null key skips the value, and errors are only
        // printed. The lambda's uuid is the new model key, not the user-id field.
        getIUltraRemoteModel().absInsertUltraRemoteModelRestKey(ultraRemoteModel).subscribe(uuid -> {
            if (uuid != null) {
                getIUltraRemoteValue().absInsertUltraRemoteValueNoReply(uuid, ultraRemoteValue);
            }
        }, throwable -> throwable.printStackTrace());
    }

    public Observable<Integer> insertUltraRemoteModelAndValue(UltraRemoteModel ultraRemoteModel, UltraRemoteValue ultraRemoteValue) {
        // Chains the same two inserts but returns the status of the value insert, so subscribers
        // learn how the pair ended.
        return getIUltraRemoteModel().absInsertUltraRemoteModelRestKey(ultraRemoteModel).flatMap(new Func1<String, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(String s) {
               return getIUltraRemoteValue().absInsertUltraRemoteValue(s, ultraRemoteValue);
            }
        });
    }

    public void updateUltraRemoteModelAndValue(String remote_model_uuid, UltraRemoteModel ultraRemoteModel, UltraRemoteValue ultraRemoteValue) {
        // The model and value updates go out back to back under the same remote_model_uuid,
        // without waiting for either one.
        getIUltraRemoteModel().absUpdateUltraRemoteModel(remote_model_uuid, ultraRemoteModel);
        getIUltraRemoteValue().absUpdateUltraRemoteValue(remote_model_uuid, ultraRemoteValue);
    }

    public void updateUltraRemoteValue(String remote_model_uuid, Map<String, UltraRemoteValue.UltraRemoteValueData> ultraRemoteValueDataMap) {
        getIUltraRemoteValue().absUpdateUltraRemoteValueData(remote_model_uuid, ultraRemoteValueDataMap);
    }

    public void deleteUltraRemoteModelAndValue(String remote_model_uuid) {
        // As with updates, the model and value deletes go out one after the other, with no result
        // awaited.
        getIUltraRemoteModel().absDeleteUltraRemoteModel(remote_model_uuid);
        getIUltraRemoteValue().absDeleteUltraRemoteValue(remote_model_uuid);
    }

    public void deleteUltraRemoteValue(String remote_model_uuid, String key_name) {
        getIUltraRemoteValue().absDeleteUltraRemoteValue(remote_model_uuid, key_name);
    }

    /**
     * Maps a home appliance to a remote model with code_orgin "user". Brand and appliance-model
     * ids are copied, panel_id becomes text (2 gives "2"), the model name is the appliance's
     * unique_id, and update_time is the current clock.
     */
    private UltraRemoteModel homeAppliancesData2RemoteMode(UltraHomeAppliancesData homeAppliancesData) {
        UltraRemoteModel remoteModel = new UltraRemoteModel();
        remoteModel.brand_uuid = homeAppliancesData.brand_uuid;
        remoteModel.brand_name = homeAppliancesData.brand_name;
        remoteModel.appliances_model_uuid = homeAppliancesData.appliances_model_uuid;
        remoteModel.code_orgin = "user";
        remoteModel.panel_uuid = String.valueOf(homeAppliancesData.panel_id);
        remoteModel.name = homeAppliancesData.unique_id;
        remoteModel.update_time = System.currentTimeMillis();
        return remoteModel;
    }

    /**
     * Builds one value entry per study key, added under the key's key_name rather than its map
     * key. key_data becomes value_data, custom_title becomes the remark, and each entry is stamped
     * with the time it is built.
     */
    private UltraRemoteValue homeStudyKey2RemoteValue(UltraHomeStudyKeysByAppliance homeStudyKeysByAppliance) {
        UltraRemoteValue remoteValue = new UltraRemoteValue(true);
        Set<Map.Entry<String, UltraHomeStudyKeyData>> set1 = homeStudyKeysByAppliance.study_key_data.entrySet();
        for (Map.Entry<String, UltraHomeStudyKeyData> valueEntry : set1) {
            UltraRemoteValue.UltraRemoteValueData valueData = new UltraRemoteValue.UltraRemoteValueData();
            UltraHomeStudyKeyData studyKeyData = valueEntry.getValue();
            valueData.key_name = studyKeyData.key_name;
            valueData.key_code = studyKeyData.key_code;
            valueData.value_data = studyKeyData.key_data;
            valueData.update_time = System.currentTimeMillis();
            valueData.remark = studyKeyData.custom_title;
            remoteValue.addValueData(valueData.key_name, valueData);
        }
        return remoteValue;
    }

    /**
     * 将homeStudyKey2RemoteValue和homeAppliancesData2RemoteMode 结合在一起操作
     */
    public void switchHomeAppliances2RemoteModelNoReply(UltraHomeAppliancesData homeAppliancesData, UltraHomeStudyKeysByAppliance homeStudyKeysByAppliance) {
        // Both inputs are needed; with either one null, nothing is sent.
        if (homeAppliancesData == null || homeStudyKeysByAppliance == null) return;
        UltraRemoteModel ultraRemoteModel = homeAppliancesData2RemoteMode(homeAppliancesData);
        UltraRemoteValue ultraRemoteValue = homeStudyKey2RemoteValue(homeStudyKeysByAppliance);
        insertUltraRemoteModelAndValueNoReply(ultraRemoteModel, ultraRemoteValue);
    }

    public Observable<Integer> switchHomeAppliances2RemoteModel(UltraHomeAppliancesData homeAppliancesData, UltraHomeStudyKeysByAppliance homeStudyKeysByAppliance) {
        // Returns null, not an empty Observable, when an input is missing, so callers must check
        // before subscribing.
        if (homeAppliancesData == null || homeStudyKeysByAppliance == null) return null;
        UltraRemoteModel ultraRemoteModel = homeAppliancesData2RemoteMode(homeAppliancesData);
        UltraRemoteValue ultraRemoteValue = homeStudyKey2RemoteValue(homeStudyKeysByAppliance);
        return insertUltraRemoteModelAndValue(ultraRemoteModel, ultraRemoteValue);
    }

    /**
     * Builds a sample appliance with two study keys, STOP and START, sends them through
     * switchHomeAppliances2RemoteModel and logs the status that comes back.
     */
    public void testInsertData() {
        UltraRemoteModel model = new UltraRemoteModel();
        model.appliances_model_uuid = "222";
        model.model_country = "model_country";
        model.remote_model_uuid = "2222";
        model.name = "ApplicationTest";
        model.brand_uuid = "brand";
        model.appliances_model_uuid = "appliances1";

        UltraRemoteValue remoteValue = new UltraRemoteValue(true);
        UltraRemoteValue.UltraRemoteValueData valueData1 = new UltraRemoteValue.UltraRemoteValueData();
        valueData1.key_name = "POWER";
        valueData1.key_code = 1;
        valueData1.value_head = "head";
        valueData1.value_end = "end";
        valueData1.value_data = ">irdata";
        remoteValue.addValueData("POWER", valueData1);

        UltraRemoteValue.UltraRemoteValueData valueData2 = new UltraRemoteValue.UltraRemoteValueData();
        valueData2.key_name = "PLAY";
        valueData2.key_code = 2;
        valueData2.value_head = "head";
        valueData2.value_end = "end";
        valueData2.value_data = ">irdata play";
        remoteValue.addValueData("PLAY", valueData2);

        UltraRemoteValue.UltraRemoteValueData valueData3 = new UltraRemoteValue.UltraRemoteValueData();
        valueData3.key_name = "STOP";
        valueData3.key_code = 2;
        valueData3.value_head = "head";
        valueData3.value_end = "end";
        valueData3.value_data = ">irdata stop";
        remoteValue.addValueData("STOP", valueData3);

        UltraHomeAppliancesData appliancesData = new UltraHomeAppliancesData();
        appliancesData.appliances_model_uuid = "TV";
        appliancesData.ble_mac = "mac";
        appliancesData.brand_name = "TCL";
        appliancesData.brand_uuid = "TCL";
        appliancesData.device_model_id = 1;
        appliancesData.device_name = "devname";
        appliancesData.panel_id = 2;
        appliancesData.unique_id = "22222";

        UltraHomeStudyKeysByAppliance studyKeysByAppliance = new UltraHomeStudyKeysByAppliance();
        studyKeysByAppliance.study_key_data = new HashMap<>();
        UltraHomeStudyKeyData studyKeyData = new UltraHomeStudyKeyData();
        studyKeyData.key_code = 1;
        studyKeyData.key_name = "STOP";
        studyKeyData.key_data = ">irdata stop";
        studyKeyData.key_type = 2;
        studyKeyData.custom_title = "head";
        studyKeyData.unique_id = "e111nd";
        studyKeysByAppliance.study_key_data.put("STOP", studyKeyData);

        UltraHomeStudyKeyData studyKeyData1 = new UltraHomeStudyKeyData();
        studyKeyData1.key_code = 2;
        studyKeyData1.key_name = "START";
        studyKeyData1.key_data = ">irdata START";
        studyKeyData1.key_type = 3;
        studyKeyData1.custom_title = "head";
        studyKeyData1.unique_id = "e111nd";
        studyKeysByAppliance.study_key_data.put("START", studyKeyData1);

        // Both inputs are non-null here, so the returned Observable is not null and can be
        // subscribed to directly.
        switchHomeAppliances2RemoteModel(appliancesData, studyKeysByAppliance).subscribe(integer -> {
            Log.d(TAG, "testInsertData integer:" + integer);
        });
    }

    private void testUltraFireRemote() {
        UltraFireRemoteModel fireRemote = new UltraFireRemoteModel();
        UltraRemoteModel model = new UltraRemoteModel();

        model.appliances_model_uuid = "11";
        model.model_country = "model_country";
        model.remote_model_uuid = "2222";
        model.name = "ApplicationTest";
        model.brand_uuid = "brand";
        model.appliances_model_uuid = "appliances";
        Log.d(TAG, "absSelectUltraRemoteModelMap :" + model.appliances_model_uuid);
        fireRemote.absSelectUltraRemoteModelMap("brand", "appliances").subscribe((map) -> {
            Log.d(TAG, "ultraRemoteModelMap :" + map);
        });
    }

    private void testUltraFireRemoteValue() {
        UltraFireRemoteValue remoteValueFire = new UltraFireRemoteValue();
        UltraRemoteValue remoteValue = new UltraRemoteValue(true);

        UltraRemoteValue.UltraRemoteValueData valueData1 = new UltraRemoteValue.UltraRemoteValueData();
        valueData1.key_name = "POWER1";
        valueData1.key_code = 1;
        valueData1.value_head = "head";
        valueData1.value_end = "end";
        valueData1.value_data = ">irdata";
        remoteValue.addValueData("POWER", valueData1);

        UltraRemoteValue.UltraRemoteValueData valueData2 = new UltraRemoteValue.UltraRemoteValueData();
        valueData2.key_name = "PLAY1";
        valueData2.key_code = 2;
        valueData2.value_head = "head";
        valueData2.value_end = "end";
        valueData2.value_data = ">irdata play";
        remoteValue.addValueData("PLAY", valueData2);

        UltraRemoteValue.UltraRemoteValueData valueData3 = new UltraRemoteValue.UltraRemoteValueData();
        valueData3.key_name = "STOP1";
        valueData3.key_code = 2;
        valueData3.value_head = "head";
        valueData3.value_end = "end";
        valueData3.value_data = ">irdata stop";
        remoteValue.addValueData("STOP", valueData3);

        remoteValue.remoteValueDataMap.clear();
        UltraRemoteValue.UltraRemoteValueData valueData4 = new UltraRemoteValue.UltraRemoteValueData();
        valueData4.key_name = "PASH_3";
        valueData4.key_code = 3;
        valueData4.value_head = "head";
        valueData4.value_end = "end";
        valueData4.value_data = ">irdata pash";
        remoteValue.remoteValueDataMap.put("PASH", valueData4);

        UltraRemoteValue.UltraRemoteValueData valueData5 = new UltraRemoteValue.UltraRemoteValueData();
        valueData5.key_name = "VALUE3";
        valueData5.key_code = 3;
        valueData5.value_head = "head";
        valueData5.value_end = "end";
        valueData5.value_data = ">irdata VALUE";
        remoteValue.remoteValueDataMap.put("VALUE", valueData5);

        Map<String, UltraRemoteValue> remoteValueMap = new HashMap<>();
        remoteValueMap.put("uuidmp1", remoteValue);
        remoteValueMap.put("uuidmp2", remoteValue);
        remoteValueFire.absSelectUltraRemoteValue("uuid2").subscribe(ultraRemoteValue -> {
            Log.d(TAG, "ultraRemoteValue :" + ultraRemoteValue + " " + ultraRemoteValue.toString());
            Log.d(TAG, "ultraRemoteValue remoteValueDataMap :" + ultraRemoteValue.remoteValueDataMap);
        });
        remoteValueFire.absSelectUltraRemoteValueData("uuidmp2", "PLAY").subscribe(ultraRemoteValueData -> {
            Log.d(TAG, "ultraRemoteValueData :" + ultraRemoteValueData + " " + ultraRemoteValueData.toString());
            Log.d(TAG, "ultraRemoteValue :" + ultraRemoteValueData.key_name + " " + ultraRemoteValueData.value_data);
        });
    }

    private void testUltraFireRemoteKey() {
        UltraFireRemoteKey remoteKeyFire = new UltraFireRemoteKey();
        UltraRemoteKey remoteKey = new UltraRemoteKey();
        remoteKey.key_name = "PLAY1";
        remoteKey.key_code = 1;
        remoteKey.key_icon = "icon2";
        remoteKeyFire.absUpdateUltraRemoteKey("-KKDKWhUqMfQ2UdLtc4_", remoteKey);

        remoteKey.key_name = "STOP";
        remoteKey.key_code = 2;
        remoteKey.key_icon = "icon";

        remoteKey.key_name = "PASH";
        remoteKey.key_code = 1;
        remoteKey.key_icon = "icon";

        Map<String, UltraRemoteKey> remoteKeyMap = new HashMap<>();
        remoteKeyMap.put("aaaa", remoteKey);
        remoteKeyMap.put("bbbbb", remoteKey);
        remoteKeyFire.absSelectUltraRemoteKey("PLAY1").subscribe(remoteKeyGet -> {
            Log.d(TAG, "testUltraFireRemoteValue remoteKey1:" + remoteKeyGet);
        });
    }

    private void testUltraFireKeyLanguage() {
        UltraFireRemoteKeyLanguage keyLanguageFire = new UltraFireRemoteKeyLanguage();
        UltraRemoteKeyLanguage remoteKeyLanguage = new UltraRemoteKeyLanguage();
        remoteKeyLanguage.key_code = 1;
        remoteKeyLanguage.key_language = new HashMap<>();
        remoteKeyLanguage.key_language.put("cn", "播放");
        remoteKeyLanguage.key_language.put("en", "PLAY");

        remoteKeyLanguage.key_code = 2;
        remoteKeyLanguage.key_language = new HashMap<>();
        remoteKeyLanguage.key_language.put("cn", "停止");
        remoteKeyLanguage.key_language.put("en", "STOP");

        Map<String, UltraRemoteKeyLanguage> remoteKeyLanguageMap = new HashMap<>();

        remoteKeyLanguageMap.put("STOP", remoteKeyLanguage);
        remoteKeyLanguageMap.put("CLOSE", remoteKeyLanguage);
        keyLanguageFire.absSetUltraRemoteKey(remoteKeyLanguageMap);
    }

}
