/*
 * Writes sleepData rows and looks them up by user, optionally also by diary date, through the DAO
 * cached by DatabaseHelper. Single-row lookups return null when nothing matches or the query
 * fails. List reads return an empty list on failure.
 */
package britenex.sleep.db;

import android.content.Context;

import britenex.sleep.entity.sleepData;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class sleepDataDao {

    private DatabaseHelper helper;
    private Dao<sleepData, Integer> dao;

    public sleepDataDao(Context context) {

        helper = DatabaseHelper.getInstance(context);
        try {
            dao = helper.getDao(sleepData.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void add(sleepData s) {
        try {
            dao.create(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the whole table and takes index 0, which is whatever row SQLite returns first since no
     * ORDER BY is set. Returns null when the table is empty.
     */
    public sleepData getFirst() {

        sleepData sleepData1 = null;
        try {
            List<sleepData> sleepDataList = dao.queryForAll();
            if (sleepDataList != null && !sleepDataList.isEmpty())
                sleepData1 = sleepDataList.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sleepData1;
    }

    public List<sleepData> getAll() {

        List<sleepData> sleepDataList = new ArrayList<sleepData>();
        try {
           sleepDataList = dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sleepDataList;
    }

    /**
     * No where clause, so the rows of every user are deleted.
     */
    public void deleteAll() {
        try {
            DeleteBuilder<sleepData, Integer> db = dao.deleteBuilder();
            db.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If a user has several rows, queryForFirst returns just one of them, with no ordering set to
     * pick which.
     */
    public sleepData getByUserId(int userId){
        sleepData data = null;
        try {
            QueryBuilder<sleepData, Integer> query = dao.queryBuilder();
            query.where().eq("user_id", userId);
            PreparedQuery<sleepData> pq = query.prepare();
            data = dao.queryForFirst(pq);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * diary_date is matched as an exact string, so the caller must pass the same format used when
     * the row was saved.
     */
    public sleepData getByUserIdAndDate(int userId,String diary_date){
        sleepData data = null;
        try {
            QueryBuilder<sleepData, Integer> query = dao.queryBuilder();
            query.where().eq("user_id", userId).and().eq("diary_date", diary_date);
            PreparedQuery<sleepData> pq = query.prepare();
            data = dao.queryForFirst(pq);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }
}
