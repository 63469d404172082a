/*
 * Reads and edits alarm rows through the DAO that DatabaseHelper caches for alarmInfo. Every
 * method catches and prints its exception, so a failed write gives callers no signal and a failed
 * read returns an empty list.
 */
package britenex.sleep.db;

import android.content.Context;

import britenex.sleep.entity.alarmInfo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.ArrayList;
import java.util.List;

public class alarmDao {

    private DatabaseHelper helper;
    private Dao<alarmInfo,Integer> dao;


    public alarmDao(Context context) {

        helper = DatabaseHelper.getInstance(context);
        try {
            dao = helper.getDao(alarmInfo.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts one row per element in list order with no transaction around them. An exception
     * stops the loop, and rows inserted before it stay stored.
     */
    public void addAll(List<alarmInfo> info)
    {
        try {
            for (alarmInfo i : info) {
                dao.create(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<alarmInfo> getAll()
    {
        List<alarmInfo> infoList = new ArrayList<alarmInfo>();
        try {
            infoList = dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoList;
    }

    /**
     * Issues a single UPDATE that sets only on_off on the row whose primary key equals id; if no
     * row matches, nothing changes.
     */
    public void updateOnOff(int id,Boolean onOff)
    {
        try {
            // 去修改数据,
            UpdateBuilder<alarmInfo, Integer> updateBuilder = dao.updateBuilder();
            // where id匹配,
            updateBuilder.where().idEq(id);
            updateBuilder.updateColumnValue("on_off",onOff);
            updateBuilder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as updateOnOff but writes the time column, storing the string exactly as given.
     */
    public void updateTime(int id,String s)
    {
        try {
            // 去修改数据,
            UpdateBuilder<alarmInfo, Integer> updateBuilder = dao.updateBuilder();
            // where id匹配,
            updateBuilder.where().idEq(id);
            updateBuilder.updateColumnValue("time",s);

            updateBuilder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
