package britenex.sleep.db.base;

import android.content.Context;

import britenex.sleep.db.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The ORMLite table of one entity class (created on first use), with the whole-table operations
 * the DAOs share.
 */
public class BaseDao<T> {

    private Dao<T, Integer> dao;

    public BaseDao(Context context, Class<T> clazz) {
        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), clazz);
            dao = helper.getDao(clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<T, Integer> getDao() {
        return dao;
    }

    public List<T> queryAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void insertAll(List<T> list) {
        try {
            for (T item : list) {
                dao.createOrUpdate(item);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Drops the cached objects, so the next queries read the table afresh. */
    public void refresh() {
        dao.clearObjectCache();
    }
}
