/*
 * Data access for SoundData rows through an ORMLite Dao obtained from the shared DatabaseHelper.
 * Each method builds a query, delete or update on one of the id, type, type_id or use_state
 * columns and runs it at once. Every exception is caught and only logged, so a failure appears to
 * callers as an empty list or as no change. If getDao fails in the constructor, dao stays null,
 * and each later call fails inside its own try and is swallowed the same way.
 */
package britenex.sleep.db;

import android.content.Context;
import android.util.Log;

import britenex.sleep.entity.SoundData;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.ArrayList;
import java.util.List;

public class SoundDataDao {
    private Dao<SoundData, Integer> dao;
    private DatabaseHelper dbHelper;

    public SoundDataDao(Context mContext) {
        //获取数据库帮助类
        dbHelper = DatabaseHelper.getInstance(mContext);
        //根据data数据库的信息返回具体的dao
        try {
            dao = dbHelper.getDao(SoundData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * description ：添加
     */
    public void insertAll(List<SoundData> soundDatas) {
        // Issues one create per element with no transaction; the first failure stops the loop, so
        // earlier rows stay saved and the remaining ones are skipped.
        try {
            for (SoundData soundData : soundDatas) {
                dao.create(soundData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * description ：查找所有
     */
    public List<SoundData> getAll() {
        // Starts as an empty list, so a failed query returns empty rather than null.
        List<SoundData> soundDatas = new ArrayList<>();
        try {
            soundDatas = dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soundDatas;
    }
    /**
     * description ：删除
     */
    public void deleteByTypeId(int typeId) {
        try {
            // Filters on the "type_id" column, whereas deleteByType filters on "type".
            DeleteBuilder<SoundData, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("type_id", typeId);
            PreparedDelete<SoundData> preparedDelete = deleteBuilder.prepare();
            dao.delete(preparedDelete);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * description ：查找
     */
    public List<SoundData> queryById(int id) {
        List<SoundData> soundDatas = new ArrayList<>();
        try {
            QueryBuilder<SoundData, Integer> queryBuilder = dao.queryBuilder();
            // Returns a list even for an id match, which may hold zero rows or more than one.
            queryBuilder.where().eq("id", id);
            PreparedQuery<SoundData> prepare = queryBuilder.prepare();
            soundDatas = dao.query(prepare);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soundDatas;
    }
    /**
     * description ：查找
     */
    public List<SoundData> queryByType(int type) {
        List<SoundData> soundDatas = new ArrayList<>();
        try {
            QueryBuilder<SoundData, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("type", type);
            PreparedQuery<SoundData> prepare = queryBuilder.prepare();
            soundDatas = dao.query(prepare);
        } catch (Exception e) {
            e.printStackTrace();
            // Appending "" turns a null exception message into the text "null" for the log call.
            Log.d("SoundData", e.getMessage()+"");
        }
        return soundDatas;
    }

    /**
     * description ：查找
     */
    public List<SoundData> queryByTypeIdOrdered(int typeId) {
        List<SoundData> soundDatas = new ArrayList<>();
        try {
            // Sorted by ascending id, so rows come back in the order their ids increase.
            QueryBuilder<SoundData, Integer> queryBuilder = dao.queryBuilder().orderBy("id", true);
            queryBuilder.where().eq("type_id", typeId);
            PreparedQuery<SoundData> prepare = queryBuilder.prepare();
            soundDatas = dao.query(prepare);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soundDatas;
    }

    /**
     * description ：添加
     */
    public void insert(SoundData soundData) {
        try {
            dao.create(soundData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * description ：删除
     */
    public void deleteById(int id) {
        try {
            DeleteBuilder<SoundData, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("id", id);
            PreparedDelete<SoundData> preparedDelete = deleteBuilder.prepare();
            dao.delete(preparedDelete);
        } catch (Exception e) {
              // Unlike the other methods, this one logs the id and the message under the
              // "initCache" tag instead of printing the stack trace.
              Log.d("initCache","172xxx---移除"+id+"故障信息:"+e.getMessage());
        }

    }
    /**
     * description ：删除
     */
    public void deleteByType(int typeId) {
        try {
            DeleteBuilder<SoundData, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("type", typeId);
            PreparedDelete<SoundData> preparedDelete = deleteBuilder.prepare();
            dao.delete(preparedDelete);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * description ：更新
     */
    public void updateUseState(int id, int useswitch) {
        try {
            // Writes use_state only on rows whose id matches; if no row matches, nothing changes
            // and no error is raised.
            UpdateBuilder<SoundData, Integer> updateBuilder = dao.updateBuilder();
            updateBuilder.where().eq("id", id);
            updateBuilder.updateColumnValue("use_state", useswitch );
            updateBuilder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * description ：删除所有
     */
    public void deleteAll() {
        try {
            // A delete builder with no where clause removes every row in the table.
            dao.deleteBuilder().delete();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }



}
