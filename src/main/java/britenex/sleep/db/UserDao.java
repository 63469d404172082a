/*
 * Stores and reads the local UserProfile through an ORMLite Dao from the shared DatabaseHelper,
 * treating the table as if it held a single profile. Exceptions are caught and printed, so
 * failures show up as null or as no change.
 */
package britenex.sleep.db;

import android.content.Context;

import britenex.sleep.entity.UserProfile;

import com.j256.ormlite.dao.Dao;

import java.util.List;

public class UserDao {
    private Dao<UserProfile, Integer> dao;
    private DatabaseHelper dbHelper;
    public UserDao(Context mContext) {
        //获取数据库帮助类
        dbHelper = DatabaseHelper.getInstance(mContext);

        //根据data数据库的信息返回具体的dao
        try {
            dao =  dbHelper.getDao(UserProfile.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * description ：添加
     */
    public void insert(UserProfile userData) {
        // Does not check for an existing profile, so repeated inserts add more rows.
        try {
            dao.create(userData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * description ：查找
     */
    public UserProfile getProfile() {
        try {
            // Reads every row and returns the first one; it returns null when the table is empty
            // or the query fails.
            List<UserProfile> list = dao.queryForAll();
            if (list == null || list.isEmpty()) {
                return null;
            }
            return list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * description ：删除所有
     */
    public void deleteAll() {
        try {
            // A delete builder with no where clause removes every stored profile.
            dao.deleteBuilder().delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
