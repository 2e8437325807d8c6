/*
 * Reads and writes the app's local SQLite file "remote.db", which holds device records, learned
 * key commands, key metadata, device types, air-conditioner state and firmware update records. One
 * instance is created by init and then fetched with getInstance, and it keeps the context passed
 * to that first init. Every database method opens its own connection through openDatabase, runs
 * one statement or one transaction, and closes the connection before returning, so no connection
 * is shared between calls. When the database file is missing or empty, reads return null (0 for
 * the record count) and writes do nothing.
 */
package com.selvalio.otopus.data.db;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.selvalio.otopus.entity.ComposeLearnData;
import com.selvalio.otopus.entity.StudyCmd;
import com.selvalio.otopus.module.devicetype.DeviceTypeBean;
import com.selvalio.otopus.module.homepage.DeviceBean;
import com.selvalio.otopus.module.pane.AirConState;
import com.selvalio.otopus.utils.CommonUtils;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKeyData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DataManager {

    /**
     * Volatile so the double-checked locking in init hands other threads a fully built instance;
     * it stays null until init runs.
     */
    private static volatile DataManager mDataManager;
    /**
     * Context from the first init call; it is used to locate the database file, resolve string
     * resources and read assets.
     */
    private Context mContext;


    private DataManager(Context context) {
        mContext = context;
    }

    /**
     * The unlocked check skips the lock once the instance exists, and the second check inside the
     * lock stops two racing threads from each creating one. Later calls ignore their context
     * argument and return the existing instance.
     */
    public static DataManager init(Context context) {
        if (mDataManager == null) {
            synchronized (DataManager.class) {
                if (mDataManager == null) {
                    mDataManager = new DataManager(context);
                }
            }
        }
        return mDataManager;
    }

    /**
     * Returns null until init has been called, so init must run before any caller, such as
     * LocalDataSource, uses this.
     */
    public static DataManager getInstance() {
        return mDataManager;
    }

    /**
     * Returns null when the file is absent, zero bytes long, or opening throws, and callers check
     * for null before querying. The context argument is used only to find the path and is not
     * stored.
     */
    public SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase database = null;
        try {
            File databaseFile = context.getDatabasePath("remote.db");
            String dbPath = databaseFile.getPath();
            File dataPath = new File(dbPath);
            // Only open an existing, non-empty database file
            if (dataPath.exists() && dataPath.length() > 0) {
                // Because the file was checked first, this opens the existing file rather than
                // creating a new empty one.
                database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            }
        } catch (Exception e) {
            return null;
        }
        return database;
    }

    public String getAssetText(String fileName) {
        return CommonUtils.getAssetText(mContext, fileName);
    }


    /**
     * Counts the rows for one MAC address, and an empty or null MAC or a missing database gives 0.
     * For example, two stored records for the same MAC return 2, while a count of 0 means
     * updateUpdateRecord would match no row.
     */
    public int getUpdateRecordCount(String dev_mac) {
        if (!TextUtils.isEmpty(dev_mac)) {
            SQLiteDatabase sqLiteDatabase = openDatabase(mContext);
            if (sqLiteDatabase != null) {
                String sql = "select * from " + DbConst.UPDATE_RECORD
                        + " where " + "dev_mac = ?;";
                Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{dev_mac});
                int count = cursor.getCount();
                cursor.close();
                sqLiteDatabase.close();
                return count;
            }
        }
        return 0;
    }


    /**
     * Changes the version on every row with this MAC. If no row exists, nothing is written and no
     * row is added.
     */
    public void updateUpdateRecord(String dev_mac, String version) {
        SQLiteDatabase sqLiteDatabase = openDatabase(mContext);
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            String updateSql = " set " + "version = ?" + " where dev_mac = ?;";
            String sql = "update " + DbConst.UPDATE_RECORD + updateSql;
            sqLiteDatabase.execSQL(sql, new Object[]{version, dev_mac});
            sqLiteDatabase.close();
        }
    }

    /**
     * Returns a version only when exactly one row matches the MAC. Zero or several matching rows
     * give null.
     */
    public String getUpdateVersion(String dev_mac) {
        SQLiteDatabase sqLiteDatabase = openDatabase(mContext);
        if (sqLiteDatabase == null) {
            return null;
        }
        String version = null;
        String sql = "select version from " + DbConst.UPDATE_RECORD
                + " where " + "dev_mac = ?;";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{dev_mac});
        int count = cursor.getCount();
        if (count == 1) {
            cursor.moveToNext();
            version = cursor.getString(0);
        }
        cursor.close();
        sqLiteDatabase.close();
        return version;
    }

    /**
     * Adds a new row on each call without looking for an existing one. Calling it twice for one
     * MAC leaves two rows, and getUpdateVersion then returns null.
     */
    public void insertUpdateRecord(String dev_mac, String version) {
        SQLiteDatabase sqLiteDatabase = openDatabase(mContext);
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            String sql = "insert into " +
                    DbConst.UPDATE_RECORD +
                    "(dev_mac, version" +
                    ") values(?,?);";
            sqLiteDatabase.execSQL(sql,
                    new Object[]{dev_mac, version});
            sqLiteDatabase.close();
        }
    }


    /**
     * Returns null, not an empty list, when the database is missing or the table has no rows.
     * Columns are read by position: 0 id, 1 resource name, 2 image URL, 3 default flag, 5 IR type.
     */
    public List<DeviceTypeBean> getDeviceTypeList() {
        String i18n_name;
        SQLiteDatabase sqLiteDatabase = openDatabase(mContext);
        if (sqLiteDatabase == null) {
            return null;
        }
        Resources resources = mContext.getResources();
        String pkg_name = mContext.getPackageName();
        List<DeviceTypeBean> list = new ArrayList<>();
        String sql = "select * from " + DbConst.DEVICE_TYPE + " ;";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        if ((cursor != null) && (cursor.getCount() > 0)) {
            while (cursor.moveToNext()) {
                // The stored name is a string resource name, resolved to localized text
                i18n_name = cursor.getString(1);
                // getIdentifier looks up an id by resource name in this app's package, so each
                // stored name must exist as a string resource for getString to find its text.
                int id = resources.getIdentifier(i18n_name, "string", pkg_name);
                DeviceTypeBean bean = new DeviceTypeBean();
                bean.type_id = cursor.getInt(0);
                bean.type_name = mContext.getString(id);
                bean.img_url = cursor.getString(2);
                bean.isDefault = cursor.getInt(3);
                bean.ir_type = cursor.getInt(5);
                list.add(bean);
            }
            cursor.close();
            sqLiteDatabase.close();
        } else {
            sqLiteDatabase.close();
            return null;
        }
        return list;
    }

    /**
     * Unlike getDeviceTypeList, an empty table gives an empty list, and null comes only from a
     * missing database. Positions 0 to 12 match the field order written by insertDeviceList, and
     * because the query selects *, they depend on the table's column order.
     */
    public List<DeviceBean> getDeviceList() {
        SQLiteDatabase sqLiteDatabase = openDatabase(mContext);
        if (sqLiteDatabase == null) {
            return null;
        }
        List<DeviceBean> list = new ArrayList<>();
        String sql = "select * from " + DbConst.DEVICE + ";";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                DeviceBean bean = new DeviceBean();
                bean.r_local = cursor.getString(0);
                bean.local = cursor.getString(1);
                bean.unique_id = cursor.getString(2);
                bean.name = cursor.getString(3);
                bean.icon = cursor.getString(4);
                bean.mac_addr = cursor.getString(5);
                bean.pane_type = cursor.getInt(6);
                bean.model = cursor.getInt(7);
                bean.brand = cursor.getString(8);
                bean.up_time = cursor.getLong(9);
                bean.user = cursor.getString(10);
                bean.pin = cursor.getString(11);
                bean.d_order = cursor.getInt(12);
                list.add(bean);
            }
            cursor.close();
            sqLiteDatabase.close();
        } else {
            sqLiteDatabase.close();
        }
        return list;
    }


    /**
     * Looks up one device by its local id and returns null unless exactly one row matches, so the
     * loop runs at most once. Fields are read at the same positions as in getDeviceList.
     */
    public DeviceBean getDeviceItemByLocal(String local) {
        SQLiteDatabase sqLiteDatabase = openDatabase(mContext);
        DeviceBean bean = null;
        if (sqLiteDatabase == null) {
            return bean;
        }
        String sql = "select * from " + DbConst.DEVICE + " where local = ?;";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{local});
        if (cursor != null && cursor.getCount() == 1) {
            while (cursor.moveToNext()) {
                bean = new DeviceBean();
                bean.r_local = cursor.getString(0);
                bean.local = cursor.getString(1);
                bean.unique_id = cursor.getString(2);
                bean.name = cursor.getString(3);
                bean.icon = cursor.getString(4);
                bean.mac_addr = cursor.getString(5);
                bean.pane_type = cursor.getInt(6);
                bean.model = cursor.getInt(7);
                bean.brand = cursor.getString(8);
                bean.up_time = cursor.getLong(9);
                bean.user = cursor.getString(10);
                bean.pin = cursor.getString(11);
                bean.d_order = cursor.getInt(12);
            }
            cursor.close();
            sqLiteDatabase.close();
        } else {
            sqLiteDatabase.close();
        }
        return bean;
    }

    /**
     * Binds thirteen fields in the order of the listed columns. The placeholders and the array
     * entries must stay equal in number and order.
     */
    public void insertDeviceList(DeviceBean bean) {
        SQLiteDatabase sqLiteDatabase = openDatabase(mContext);
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            String sql = "insert into " +
                    DbConst.DEVICE +
                    "(r_local, local, unique_id," +
                    "name, icon," +
                    "mac_addr, pane_type, model, brand, up_time, user, pin, d_order" +
                    ") values(?,?,?,?,?,?,?,?,?,?,?,?,?);";
            sqLiteDatabase.execSQL(sql,
                    new Object[]{bean.r_local, bean.local, bean.unique_id,
                            bean.name, bean.icon,
                            bean.mac_addr, bean.pane_type,
                            bean.model, bean.brand, bean.up_time,
                            bean.user, bean.pin, bean.d_order});
            sqLiteDatabase.close();
        }
    }

    /**
     * Rewrites the MAC for the device with this local id. No row changes when the id is unknown.
     */
    public void updateDeviceMacAddress(String local, String mac_address) {
        SQLiteDatabase sqLiteDatabase = openDatabase(mContext);
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            String sql = "update "
                    + DbConst.DEVICE
                    + " set mac_addr = ? where local = ?;";
            sqLiteDatabase.execSQL(sql, new Object[]{mac_address, local});
            sqLiteDatabase.close();
        }
    }


    /**
     * Also stamps up_time with the current time in milliseconds since the epoch, so each brand or
     * model change records when it happened.
     */
    public void updateAirBrand(String brand, int model, String local) {
        SQLiteDatabase sqLiteDatabase = openDatabase(mContext);
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            String sql = "update "
                    + DbConst.DEVICE
                    + " set brand = ?,model = ?,up_time = ? where local = ?;";
            sqLiteDatabase.execSQL(sql, new Object[]{brand, model, System.currentTimeMillis(), local});
            sqLiteDatabase.close();
        }
    }

    /**
     * Removes only the device row. Its learned commands in the study table stay until
     * deleteStudyCmdByDevice runs, which LocalDataSource.deleteDevice calls right after this.
     */
    public void deleteDeviceByLocal(String local) {
        SQLiteDatabase sqLiteDatabase = openDatabase(mContext);
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            String sql = "delete from " + DbConst.DEVICE + " where local = ?;";
            sqLiteDatabase.execSQL(sql, new Object[]{local});
            sqLiteDatabase.close();
        }
    }

    /**
     * Runs every insert inside one transaction so the rows commit together. An empty list commits
     * an empty transaction.
     */
    public void insertStudyKeyList(List<StudyCmd> list) {
        SQLiteDatabase sqLiteDatabase = openDatabase(mContext);
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            sqLiteDatabase.beginTransaction();
            for (int i = 0; i < list.size(); i++) {
                StudyCmd bean = list.get(i);
                String sql = "insert into " +
                        DbConst.STUDY +
                        "(r_local,d_local,local," +
                        "unique_id,name,key_code," +
                        "icon,cmd,up_time,user" +
                        ") values(?,?,?,?,?,?,?,?,?,?);";
                sqLiteDatabase.execSQL(sql,
                        new Object[]{bean.r_local, bean.d_local, bean.local,
                                bean.unique_id, bean.name, bean.key_code,
                                bean.icon, bean.cmd, bean.up_time,
                                bean.user});
            }
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        }
    }

    /**
     * Finds the learned command for one key of one device. d_local is bound as a parameter, while
     * key_code, an int, is written into the SQL text: for d_local "a" and key_code 5 the statement
     * ends "where d_local = ? and key_code = 5;". Returns null unless exactly one row matches.
     */
    public String getStudyKeyCmd(String d_local, int key_code, String email) {
        SQLiteDatabase sqLiteDatabase = openDatabase(mContext);
        if (sqLiteDatabase == null) {
            return null;
        }
        String cmd = null;
        String sql = "select cmd"
                + " from "
                + DbConst.STUDY
                + " where d_local = ?"
                + " and key_code = "
                + key_code
                + ";";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{d_local});
        if (cursor != null && cursor.getCount() == 1) {
            while (cursor.moveToNext()) {
                cmd = cursor.getString(0);
            }
            cursor.close();
            sqLiteDatabase.close();
        } else {
            sqLiteDatabase.close();
        }
        return cmd;
    }

    /**
     * Returns null, not an empty list, when the device has no learned keys. Each item carries only
     * cmd and key_code, and its other fields keep their defaults.
     */
    public List<StudyCmd> getStudyCmdList(String d_local, String email) {
        SQLiteDatabase sqLiteDatabase = openDatabase(mContext);
        if (sqLiteDatabase == null) {
            return null;
        }
        List<StudyCmd> codes = null;
        String sql = "select cmd, key_code from " + DbConst.STUDY + " where d_local = ?;";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{d_local});
        if (cursor != null && cursor.getCount() > 0) {
            codes = new ArrayList<StudyCmd>();
            while (cursor.moveToNext()) {
                StudyCmd item = new StudyCmd();
                item.cmd = cursor.getString(0);
                item.key_code = cursor.getInt(1);
                codes.add(item);
            }
            cursor.close();
            sqLiteDatabase.close();
        } else {
            sqLiteDatabase.close();
        }
        return codes;
    }

    public void deleteStudyCmdByDevice(String d_local) {
        SQLiteDatabase sqLiteDatabase = openDatabase(mContext);
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            String sql = "delete from " + DbConst.STUDY + " where d_local = ? ;";
            sqLiteDatabase.execSQL(sql, new Object[]{d_local});
            sqLiteDatabase.close();
        }
    }


    /**
     * Runs one query per key code over a single open connection and keeps the input order. A code
     * with no row, or with more than one, is skipped: for codes {3, 7} where only 3 is stored, the
     * list holds one entry. An empty array gives an empty list.
     */
    public List<ComposeLearnData> getKeyList(int[] key_codes) {
        SQLiteDatabase sqLiteDatabase = openDatabase(mContext);
        if (sqLiteDatabase == null) {
            return null;
        }
        String sql;
        List<ComposeLearnData> keyList = new ArrayList<>();

        for (int i = 0; i < key_codes.length; i++) {
            sql = "select * from " + DbConst.KEY + " where key_code = " + key_codes[i] + ";";
            Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() == 1) {
                while (cursor.moveToNext()) {
                    ComposeLearnData bean = new ComposeLearnData();
                    // Each result wraps a fresh key-data object. The name and icon come from
                    // columns 2 and 3, and counts comes from column 4.
                    bean.data = new UltraHomeStudyKeyData();
                    bean.data.key_code = cursor.getInt(0);
                    bean.data.key_name = cursor.getString(2);
                    bean.data.custom_icon = cursor.getString(3);
                    bean.counts = cursor.getInt(4);
                    keyList.add(bean);
                }
                cursor.close();
            }
        }
        sqLiteDatabase.close();
        return keyList;
    }

    /**
     * Returns the saved state for one device, or null unless exactly one row matches.
     */
    public AirConState getAirconState(String dev_local) {
        SQLiteDatabase sqLiteDatabase = openDatabase(mContext);
        if (sqLiteDatabase == null) {
            return null;
        }
        String sql;
        AirConState state = null;
        sql = "select * from " + DbConst.AIRCON_STATE
                + " where dev_local = ?;";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{dev_local});
        if (cursor != null && cursor.getCount() == 1) {
            while (cursor.moveToNext()) {
                state = new AirConState();
                state.dev_local = cursor.getString(0);
                state.power_state = cursor.getInt(1);
                state.mode_state = cursor.getInt(2);
                state.temp_state = cursor.getInt(3);
                state.wind_speed = cursor.getInt(4);
                state.wind_mode = cursor.getInt(5);
            }
            cursor.close();
            sqLiteDatabase.close();
        } else {
            sqLiteDatabase.close();
        }
        return state;
    }

    /**
     * Inserts a new row on each call. A second insert for the same device leaves two rows, and
     * getAirconState then returns null.
     */
    public void insertAirconState(AirConState state) {
        SQLiteDatabase sqLiteDatabase = openDatabase(mContext);
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            String sql = "insert into " +
                    DbConst.AIRCON_STATE +
                    "(dev_local, " +
                    "power_state, mode_state," +
                    "temp_state, wind_speed," +
                    "wind_mode) values(?,?,?,?,?,?);";
            sqLiteDatabase.execSQL(sql,
                    new Object[]{state.dev_local, state.power_state, state.mode_state,
                            state.temp_state, state.wind_speed,
                            state.wind_mode});
            sqLiteDatabase.close();
        }
    }

    /**
     * A null state returns before the database is opened. dev_local is both set and used in the
     * where clause with the same value, so the row keeps its key and in effect only the five state
     * columns change.
     */
    public void updateAirconState(AirConState state) {
        if (state == null) {
            return;
        }
        SQLiteDatabase sqLiteDatabase = openDatabase(mContext);
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            String updateSql = " set dev_local = ?,"
                    + "power_state = ?,"
                    + "mode_state = ?,"
                    + "temp_state = ?,"
                    + "wind_speed = ?,"
                    + "wind_mode = ?"
                    + " where dev_local = ?;"
                    + "";

            String sql = "update " + DbConst.AIRCON_STATE + updateSql;
            sqLiteDatabase.execSQL(sql,
                    new Object[]{state.dev_local, state.power_state,
                            state.mode_state, state.temp_state,
                            state.wind_speed, state.wind_mode,
                            state.dev_local});
            sqLiteDatabase.close();
        }
    }

    /**
     * Updates only rows that already exist for this device and key code, and an item with no
     * matching row is not inserted. All updates run in one transaction so they commit together.
     */
    public void updateStudyListByDevice(List<StudyCmd> list, String d_local) {
        SQLiteDatabase sqLiteDatabase = openDatabase(mContext);
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            sqLiteDatabase.beginTransaction();
            for (int i = 0; i < list.size(); i++) {
                StudyCmd item = list.get(i);
                String sql = "update " + DbConst.STUDY
                        + " set cmd = ?,up_time = ? where "
                        + "d_local = ? and key_code = ?;";
                sqLiteDatabase.execSQL(sql, new Object[]{item.cmd, item.up_time, d_local, item.key_code});
            }
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        }
    }
}
