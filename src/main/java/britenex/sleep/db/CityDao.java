/*
 * Reads city names and ids from the "city" table of a local city.db file through a lazily created
 * singleton. getInstance opens the database into a static field, and every query method reads
 * through it, so getInstance must run first. Names are listed by parent id, and single lookups
 * convert between a name and its id. Failures are caught and become empty lists, 0 or "".
 */
package britenex.sleep.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import britenex.sleep.exception.ExCatch;
import britenex.sleep.utils.LogUtil;
import britenex.sleep.utils.PathUtil;

import java.util.ArrayList;
import java.util.List;

public class CityDao
{
	/**
	 * Shared by all query methods and assigned only in getInstance.
	 */
	private static SQLiteDatabase	database;
	private static CityDao			instance	= null;
	private String					tableName	= "city";

	public static CityDao getInstance()
	{

		try
		{
			// If opening throws, instance stays null, null is returned, and the next call tries
			// again.
			if (instance == null)
			{
				String path = PathUtil.getDatabaseDir() + "city.db";
				LogUtil.log();
				database = SQLiteDatabase.openOrCreateDatabase(path, null);
				instance = new CityDao();
			}
		} catch (Exception e)
		{
			ExCatch.reportException(e);
		}
		return instance;
	}

	public List getCityNames()
	{
		List data = new ArrayList();
		try
		{
			// Top-level rows are those whose ParentId is 0.
			final Cursor cursor = database.query(tableName, new String[] { "Name" }, "ParentId=?", new String[] { "0" }, null, null, null);
			while (cursor.moveToNext())
			{
				String mCurrentCityName = cursor.getString(cursor.getColumnIndex("Name"));
				data.add(mCurrentCityName);
			}
			cursor.close();
		} catch (Exception e)
		{
			ExCatch.reportException(e);
		}
		return data;
	}

	/**
	 * @param pid
	 *            父行政ID
	 */
	public List<String> getChildCityNames(int pid)
	{
		try
		{
			List<String> data = new ArrayList<String>();
			// Same query as getCityNames but with a chosen parent; on failure it prints the error
			// and returns an empty list.
			Cursor cursor = database.query(tableName, new String[] { "Name" }, "ParentId=?", new String[] { String.valueOf(pid) }, null, null, null);
			while (cursor.moveToNext())
			{
				String mCurrentCityName = cursor.getString(cursor.getColumnIndex("Name"));
				data.add(mCurrentCityName);
			}
			cursor.close();
			return data;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return new ArrayList<String>();
	}

	public int getCityId(String cityName)
	{
		Cursor cursor = null;
		try
		{
			cursor = database.query(tableName, new String[] { "Id" }, "Name=?", new String[] { cityName }, null, null, null);
			// With no matching row moveToFirst fails, getInt throws and 0 is returned; with
			// several matches the first row's Id is used.
			cursor.moveToFirst();
			int id = cursor.getInt(cursor.getColumnIndex("Id"));
			return id;
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return 0;
	}

	public String getCityName(int i)
	{
		Cursor cursor = null;
		try
		{
			cursor = database.query(tableName, new String[] { "Name" }, "Id=?", new String[] { String.valueOf(i) }, null, null, null);
			// Takes the last row matching the id; with no match the read throws and "" is
			// returned.
			cursor.moveToLast();
			String res = cursor.getString(cursor.getColumnIndex("Name"));
			return res;
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return "";
	}
}
