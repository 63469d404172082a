/*
 * Opens the app's single SQLite database through OrmLite, creating its tables on first use and
 * dropping some of them when the schema version rises. Callers get the one shared instance from
 * getInstance and then ask it for DAOs. getDao keeps each DAO in a map keyed by the entity class's
 * simple name, so later requests for the same class reuse it. onUpgrade drops tables depending on
 * the stored old version and then calls onCreate. onCreate creates only tables that are absent, so
 * the dropped tables it lists come back empty.
 */
package britenex.sleep.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import britenex.sleep.entity.AnswerModule;
import britenex.sleep.entity.SoundData;
import britenex.sleep.entity.TabTitle;
import britenex.sleep.entity.UserProfile;
import britenex.sleep.entity.alarmInfo;
import britenex.sleep.entity.matter;
import britenex.sleep.entity.shareData;
import britenex.sleep.entity.sleepData;
import britenex.sleep.entity.slumberSet;

import com.example.common.LogUtils;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {


    private static final String TAG = "DatabaseHelper";
    private static final String DB_NAME = "buddha.db";

    /**
     * Created lazily by getInstance and held statically, so every DAO class shares one helper and
     * one connection.
     */
    private static DatabaseHelper instance;
    /**
     * Always the application context, because getInstance converts it before construction.
     */
    private Context context;

    /**
     * DAOs already built, keyed by Class.getSimpleName() rather than the fully qualified name.
     */
    private Map<String, Dao> daoCache = new HashMap<String, Dao>();

    /**
     * Schema version handed to SQLiteOpenHelper; raising it makes the platform call onUpgrade with
     * the stored old version on the next open.
     */
    private static final int DB_VERSION = 12;
    /**
     * 获取单例
     *
     * @param context
     * @return
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        // Switch to the application context before constructing, so the long-lived singleton does
        // not keep an Activity alive.
        context = context.getApplicationContext();
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null)
                    instance = new DatabaseHelper(context);
            }
        }

        return instance;
    }

    private DatabaseHelper(Context context) {
        // A null cursor factory means SQLite's default cursors are used.
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;

    }


    @Override
    public void close() {
        super.close();
        for (String key : daoCache.keySet()) {
            Dao dao = daoCache.get(key);
        }
    }

    /**
     * 线程安全,通过缓存每个dao的实例来减少查询表的时间
     */
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        // Synchronized, so two threads asking for the same class at once do not both build a DAO:
        // the first caller stores it and later callers get the cached one.
        Dao dao = null;
        String className = clazz.getSimpleName();

        if (daoCache.containsKey(className)) {
            dao = daoCache.get(className);
        }
        // Both a missing key and a stored null fall through to building a fresh DAO from OrmLite.
        if (dao == null) {
            dao = super.getDao(clazz);
            daoCache.put(className, dao);
        }

        return dao;
    }



    /**
     * createTableIfNotExists lets onUpgrade call this after its drops: surviving tables keep their
     * rows and dropped ones are recreated from the current entity classes.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, SoundData.class);

            TableUtils.createTableIfNotExists(connectionSource, alarmInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, matter.class);
            TableUtils.createTableIfNotExists(connectionSource, alarmInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, slumberSet.class);
            TableUtils.createTableIfNotExists(connectionSource, shareData.class);
            TableUtils.createTableIfNotExists(connectionSource, TabTitle.class);
            TableUtils.createTableIfNotExists(connectionSource, sleepData.class);
            TableUtils.createTableIfNotExists(connectionSource, AnswerModule.class);
        } catch (SQLException e) {
            // Failures are only logged, so the open still completes even if a table could not be
            // created.
            Log.d(TAG, "" + e.getMessage());
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        LogUtils.d(TAG,"database旧的: "+oldVersion);
        LogUtils.d(TAG,"database新的: "+newVersion);

        try {
            // The checks are cumulative: an old version of 6 runs all three blocks, while 11 runs
            // only the last. ignoreErrors set to true tolerates tables that are already gone, as
            // when SoundData or sleepData is dropped a second time.
            if (oldVersion < 7) {
                //删除表
                TableUtils.dropTable(connectionSource, SoundData.class,true);
            }

            if (oldVersion < 8) {
                TableUtils.dropTable(connectionSource, sleepData.class,true);
            }
            if (oldVersion < 12) {
                TableUtils.dropTable(connectionSource, sleepData.class,true);
                TableUtils.dropTable(connectionSource, SoundData.class,true);
                TableUtils.dropTable(connectionSource, TabTitle.class,true);
                TableUtils.dropTable(connectionSource, UserProfile.class, true);
            }
            // Recreates the dropped tables that onCreate lists; UserProfile is not among them, so
            // it stays dropped.
            onCreate(sqLiteDatabase,connectionSource);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void migrateTable(String tableName, SQLiteDatabase db, ConnectionSource connectionSource) {
        StringBuffer buffer = new StringBuffer();
            db.execSQL("ALTER TABLE " + tableName + " RENAME TO temp_" +tableName);  //把之前的表名换成现在的表名temp + 表名

            //从旧表中查询出想要的数据
            String insertSQL = "INSERT INTO " + tableName + "(id,name,type)" + " SELECT " + "id,name,type" + " FROM " + "temp_" + tableName;
            db.execSQL(insertSQL);
            db.execSQL("DROP TABLE temp" + tableName);

    }

    /**
     * Reports the compiled schema version, not the version stored on disk.
     */
    public int getVersion() {
        return DB_VERSION;
    }

}
