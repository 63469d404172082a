/*
 * Works like the AnswerModule DAO, but for BannerInfo rows: the constructor creates the table if
 * needed and takes the DAO from the shared DatabaseHelper, and every method logs and swallows its
 * exceptions.
 */
package britenex.sleep.db;

import android.content.Context;

import britenex.sleep.entity.BannerInfo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO wrapper for BannerInfo (the home page cache). Errors are logged and swallowed.
 */
public class bannerInfoDao {
    private Dao<BannerInfo, Integer> dao;

    public bannerInfoDao(Context context) {
        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), BannerInfo.class);
            dao = helper.getDao(BannerInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<BannerInfo> queryAll() {
        List<BannerInfo> list = new ArrayList<>();
        try {
            list = dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the empty list made above when the query throws, including when dao is null.
        return list;
    }

    public void insertAll(List<BannerInfo> list) {
        try {
            // create inserts each element as a new row and does not update a row already stored.
            dao.create(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            dao.deleteBuilder().delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
