/*
 * Inserts shareData rows and fetches or removes them by the image_type column, using the DAO
 * cached by DatabaseHelper. Errors are printed and swallowed, so reads fall back to an empty list.
 */
package britenex.sleep.db;

import android.content.Context;

import britenex.sleep.entity.shareData;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class shareDao {

    private DatabaseHelper helper;
    private Dao<shareData,Integer> dao;

    public shareDao(Context context) {

        helper = DatabaseHelper.getInstance(context);
        try {
            dao = helper.getDao(shareData.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts row by row with no transaction, so a failure stops the loop and earlier rows are
     * kept.
     */
    public void addAll(List<shareData> info) {
        try {
            for (shareData i : info) {
                dao.create(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns every row whose image_type equals type, in whatever order SQLite yields them. A
     * failed query leaves the empty list.
     */
    public List<shareData> getByImageType(int type) {
        List<shareData> list = new ArrayList<shareData>();

        try {
            QueryBuilder<shareData, Integer> query = dao.queryBuilder();
            query.where().eq("image_type", type);
            PreparedQuery<shareData> pq = query.prepare();
            list = dao.query(pq);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;

    }

    /**
     * Removes the rows of this type only and leaves other types alone; a type with no rows deletes
     * nothing.
     */
    public void deleteByImageType(int type) {
        try {
            DeleteBuilder<shareData, Integer> db = dao.deleteBuilder();
            db.where().eq("image_type", type);
            PreparedDelete<shareData> pq = db.prepare();
            dao.delete(pq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
