/*
 * Reads TabTitle rows and updates one tab's size column through the shared DatabaseHelper's
 * ORMLite DAO. Unlike the cache DAOs, it does not create the table, so the table must already
 * exist or each call just logs the SQL error.
 */
package britenex.sleep.db;

import android.content.Context;

import britenex.sleep.entity.TabTitle;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO wrapper for TabTitle. Errors are logged and swallowed.
 */
public class tabTitleDao {
    private Dao<TabTitle, Integer> dao;

    public tabTitleDao(Context context) {
        try {
            dao = DatabaseHelper.getInstance(context).getDao(TabTitle.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<TabTitle> queryAll() {
        List<TabTitle> list = new ArrayList<>();
        try {
            list = dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Stores the number of sounds of the tab with this id. */
    public void updateSize(int id, int size) {
        try {
            UpdateBuilder<TabTitle, Integer> ub = dao.updateBuilder();
            // Builds UPDATE ... SET size = ? WHERE id = ?; an id with no row changes nothing and
            // raises no error.
            ub.updateColumnValue("size", size).where().eq("id", id);
            ub.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
