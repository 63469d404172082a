/*
 * Stores and pages music play records through ORMLite on the shared DatabaseHelper. The
 * constructor gets the helper, makes sure the table exists and builds the DAO. Errors are printed,
 * and queries return null on failure.
 */
package britenex.sleep.db;

import android.content.Context;

import britenex.sleep.entity.MusicRecordBean;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class MusicRecordDao
{
	private DatabaseHelper	helper;
	private Dao<MusicRecordBean, Integer>	dao;
	
	public MusicRecordDao(Context context)
	{
		try
		{
			helper = DatabaseHelper.getInstance(context);
			// DatabaseHelper.onCreate does not list this table, so it is made here, as answerModuleDao does.
			TableUtils.createTableIfNotExists(helper.getConnectionSource(), MusicRecordBean.class);
			dao = helper.getDao(MusicRecordBean.class);
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		
	}
	
	public void addRecord(MusicRecordBean record)
	{
		try
		{
			dao.create(record);
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	public List<MusicRecordBean> queryRecords(int page, int pageSize, String userCode)
	{
		try
		{
			// Newest first by id, filtered by Code; for example page 3 with pageSize 10 skips 20
			// rows and returns rows 21–30, and the long cast keeps the offset from overflowing
			// int.
			return dao.queryBuilder().orderBy("id", false).offset((long) (page - 1) * pageSize).limit((long) pageSize).where().eq("Code", userCode).query();
		} catch (SQLException e){
			e.printStackTrace();
		}
		return null;
	}
	
}
