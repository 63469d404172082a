/*
 * Stores matter records and offers duplicate-checked inserts, ordered listings and per-field
 * updates over the DAO cached by DatabaseHelper. Listings run two queries, one for accomplish
 * false and one for true, each with the newest saveDate first. They join the results so unfinished
 * items come before finished ones. Two insert methods reject an item whose id or title already
 * exists: one reports the reason as a code, the other as a boolean. getNextTitleIndex scans the
 * existing titles to find the smallest default number not yet used.
 */
package britenex.sleep.db;

import android.content.Context;
import android.util.Log;

import britenex.sleep.entity.matter;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class matterDao {

    private DatabaseHelper helper;
    private Dao<matter, Integer> dao;


    public matterDao(Context context) {

        helper = DatabaseHelper.getInstance(context);
        try {
            dao = helper.getDao(matter.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addAll(List<matter> info) {
        try {
            for (matter i : info) {
                dao.create(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A DeleteBuilder with no where clause removes every row in the table.
     */
    public void deleteAll() {
        try {
            DeleteBuilder<matter, Integer> db = dao.deleteBuilder();
            db.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //返回状态信息
    public int addWithStatus(matter info) {
        // Return codes: 0 inserted, 1 the query or insert threw, 2 a stored row has the same id, 3
        // a stored row has the same title. The first conflicting row in date order decides: if a
        // row that matches by title comes before one that matches by id, the result is 3.
        int cron = 0;
        try {
            // Loads every row; the date ordering only decides which conflict is found first.
            List<matter> list = dao.queryBuilder().orderBy("date", true).query();
            for (matter matter : list) {

                if (matter.getId() == info.getId())
                {
                    cron = 2;
                    return cron;
                }
                // Calls equals on the stored title, so stored titles must be non-null; a null
                // title in info simply matches nothing.
                if (matter.getTitle().equals(info.getTitle())) {
                    cron=3;
                    return cron;
                }
            }
            dao.create(info);
        } catch (SQLException e) {
            e.printStackTrace();
            cron=1;
        }
        return cron;
    }

    /**
     * Runs the same checks as addWithStatus but collapses the outcome: true only when the row was
     * inserted, false on a conflict or an SQLException.
     */
    public Boolean addIfAbsent(matter info) {
        Boolean cron = true;
        try {
            List<matter> list = dao.queryBuilder().orderBy("date", true).query();
            for (matter matter : list) {

                if (matter.getId() == info.getId()) {
                    cron = false;
                    break;
                }
                if (matter.getTitle().equals(info.getTitle())) {
                    cron = false;
                    break;
                }
            }
            if (cron)
                dao.create(info);
        } catch (SQLException e) {
            e.printStackTrace();
            cron = false;
        }
        return cron;
    }

    /**
     * Builds DELETE ... WHERE id = ? and runs it in prepared form; an id with no row deletes
     * nothing.
     */
    public void deleteById(int id) {
        try {
            DeleteBuilder<matter, Integer> db = dao.deleteBuilder();
            db.where().eq("id", id);
            PreparedDelete<matter> pq = db.prepare();
            dao.delete(pq);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses two queries rather than one so unfinished items always come first. Example: rows with
     * saveDate "3", "2" and "1", where only "2" is finished, come back as 3, 1, 2.
     */
    public List<matter> getAll() {
        List <matter> data = new ArrayList<>();
        try {
            List <matter> infoList = dao.queryBuilder()
                    .orderBy("saveDate", false).where()
                    .eq("accomplish", false)
                    .query();
            List <matter> list = dao.queryBuilder()
                    .orderBy("saveDate", false).where()
                    .eq("accomplish", true)
                    .query();
            // Rows are copied only after both queries succeed, so an exception in either one
            // returns an empty list.
            if (infoList != null && infoList.size() > 0) {
                data.addAll(infoList);
                Log.d("sleep", "未完成" + infoList.size());
            }

            if (list != null && list.size() > 0) {
                Log.d("sleep", "已完成" + list.size());
                data.addAll(list);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Same two-pass ordering as getAll, limited to rows whose user_id equals userId.
     */
    public List<matter> getByUser(int userId) {
        List <matter> data = new ArrayList<>();
        try {
            List <matter> infoList = dao.queryBuilder()
                    .orderBy("saveDate", false).where()
                    .eq("accomplish", false)
                    .and()
                    .eq("user_id", userId)
                    .query();
            List <matter> list = dao.queryBuilder()
                    .orderBy("saveDate", false).where()
                    .eq("accomplish", true)
                    .and()
                    .eq("user_id", userId)
                    .query();
            if (infoList != null && infoList.size() > 0) {
                data.addAll(infoList);
                Log.d("sleep", "未完成" + infoList.size());
            }

            if (list != null && list.size() > 0) {
                Log.d("sleep", "已完成" + list.size());
                data.addAll(list);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return data;
    }

    public matter findByIdAndCode(int i, int code)
    {
        matter m=null;
        try {

            m = dao.queryBuilder().where().eq("id", i)
                    .and()
                    .eq("", code)
                    .queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return m;
    }


    /**
     * Returns null when no row has this id or the query fails.
     */
    public matter getById(int i)
    {
        matter m=null;
        try {
            m = dao.queryBuilder().where().eq("id", i).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return m;
    }

    /**
     * Changes only the accomplish column, which moves the item between the unfinished and finished
     * halves of getAll.
     */
    public void updateAccomplish(int i, Boolean status) {
        try {
            // 去修改数据,
            UpdateBuilder<matter, Integer> updateBuilder = dao.updateBuilder();
            // where id匹配,
            updateBuilder.where().idEq(i);
            updateBuilder.updateColumnValue("accomplish", status);

            updateBuilder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Boolean updateMatter(int i, String title, String personage, String why, String date, String site, String process,
                                String result, Boolean has_solution, String solution, String saveDate,
                                String first, String second, String third, String morePath) {

        try {
            // 去修改数据
            UpdateBuilder<matter, Integer> updateBuilder = dao.updateBuilder();
            // where id匹配,
            updateBuilder.where().idEq(i);
            updateBuilder.updateColumnValue("title", title);
            updateBuilder.updateColumnValue("whatMatter", personage);
            updateBuilder.updateColumnValue("personage", why);
            updateBuilder.updateColumnValue("date", date);
            updateBuilder.updateColumnValue("site", site);
            updateBuilder.updateColumnValue("process", process);
            updateBuilder.updateColumnValue("result", result);
            updateBuilder.updateColumnValue("has_Solution", has_solution);
            // saveDate is written to both updateDate and saveDate, so an edited item moves to the
            // top of its half in getAll.
            updateBuilder.updateColumnValue("updateDate", saveDate);
            updateBuilder.updateColumnValue("saveDate", saveDate);
            // Only one branch's columns are written. With a solution, the four reminder columns
            // keep their old values; without one, the solution text keeps its old value.
            if (has_solution) {
                updateBuilder.updateColumnValue("notepad_solution_text", solution);
            } else {
                updateBuilder.updateColumnValue("notepad_solution_firstReminder", first);
                updateBuilder.updateColumnValue("notepad_solution_secondReminder", second);
                updateBuilder.updateColumnValue("notepad_solution_thirdReminder", third);
                updateBuilder.updateColumnValue("notepad_solution_fourReminder", morePath);
            }

            updateBuilder.update();
            // Returns true only after update() returns; an SQLException yields false, and other
            // exceptions propagate.
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Finds the smallest i ≥ 1 such that no stored title equals "标题" + i. For each candidate, the
     * inner loop breaks on a match; reaching the last row without a match accepts i. Example: with
     * titles "标题1" and "标题3", i=1 matches and i=2 reaches the end, so the result is 2. With an
     * empty table the inner loop never runs, so index stays 1.
     */
    public int getNextTitleIndex() {
        int index = 1;
        boolean col = false;
        try {
            List<matter> list = dao.queryBuilder().orderBy("saveDate", true).query();
            // Trying up to size()+1 candidates is enough, because n titles can occupy at most n of
            // them.
            for (int i = 1; i <= list.size() + 1; i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getTitle().equals("标题" + i)) {
                        col = false;
                        break;
                    }
                    if (j == list.size() - 1) {
                        index = i;
                        col = true;
                        break;
                    }
                }
                if (col)
                    break;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * Same search restricted to rows whose user_id equals userId, so each user's numbering is
     * independent.
     */
    public int getNextTitleIndexForUser(int userId) {
        int index = 1;
        boolean col = false;
        try {
            List<matter> list = dao.queryBuilder().orderBy("saveDate", true).where().eq("user_id",userId).query();
            for (int i = 1; i <= list.size() + 1; i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getTitle().equals("标题" + i)) {
                        col = false;
                        break;
                    }
                    if (j == list.size() - 1) {
                        index = i;
                        col = true;
                        break;
                    }
                }
                if (col)
                    break;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return index;
    }
}
