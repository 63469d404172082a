/*
 * Reads, bulk-inserts and clears the AnswerModule table through the shared DatabaseHelper's
 * ORMLite DAO, creating the table first when it is absent. If the constructor fails, dao stays
 * null, and each later call catches the resulting exception and only logs it.
 */
package britenex.sleep.db;

import android.content.Context;

import britenex.sleep.entity.AnswerModule;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO wrapper for AnswerModule (the home page cache). Errors are logged and swallowed.
 */
public class answerModuleDao {
    private Dao<AnswerModule, Integer> dao;

    public answerModuleDao(Context context) {
        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), AnswerModule.class);
            dao = helper.getDao(AnswerModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<AnswerModule> queryAll() {
        List<AnswerModule> list = new ArrayList<>();
        try {
            // On any failure, list keeps the empty ArrayList made above, so callers get an empty
            // list rather than null.
            list = dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void insertAll(List<AnswerModule> list) {
        try {
            dao.create(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            // A delete builder with no where clause removes every row.
            dao.deleteBuilder().delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
