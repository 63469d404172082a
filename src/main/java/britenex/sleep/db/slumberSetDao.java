/*
 * Stores and reads slumberSet rows through the DAO cached by DatabaseHelper. addAll appends, so
 * replacing the stored set takes a deleteAll call first.
 */
package britenex.sleep.db;

import android.content.Context;

import britenex.sleep.entity.slumberSet;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.ArrayList;
import java.util.List;

public class slumberSetDao {

    private DatabaseHelper helper;
    private Dao<slumberSet,Integer> dao;

    public slumberSetDao(Context context) {

        helper = DatabaseHelper.getInstance(context);
        try {
            dao = helper.getDao(slumberSet.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts each element in order with no transaction, so an exception stops the loop and rows
     * already inserted stay stored.
     */
    public void addAll(List<slumberSet> info) {
        try {
            for (slumberSet i : info) {
                dao.create(i);
            }

            List<slumberSet> list = dao.queryForAll();
            int kk=list.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Returns an empty list if the query throws.
     */
    public List<slumberSet> getAll() {
        List<slumberSet> info = new ArrayList<slumberSet>();
        try {
            info = dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }


    /**
     * No where clause, so every row is deleted.
     */
    public void deleteAll() {

        try {
            DeleteBuilder<slumberSet, Integer> db = dao.deleteBuilder();
            db.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
