/*
 * Tracks which server-side tasks are still incomplete in one in-memory list of ids. The list is
 * filled from the task-list query and shrinks as tasks are reported done. fetchTaskList adds or
 * removes ids from both task groups in the response, then runs an optional follow-up.
 * updateTaskState sends a state update only for ids the list holds, so the list must have been
 * fetched first. finishLoginTask chains the fetch and the daily-login completion in that order.
 */
package britenex.sleep.helper;

import britenex.sleep.async.RestHelper;
import britenex.sleep.bean.TaskBean;

import com.alibaba.fastjson.JSON;
import com.example.common.networking.callback.ISuccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 任务辅助类
 */
public class TaskHelper {

    public final static int TASK_ID_1 = 1;
    public final static int TASK_ID_2 = 2;
    public final static int TASK_ID_3 = 3;
    public final static int TASK_ID_4 = 4;
    public final static int TASK_ID_5 = 5;
    public final static int TASK_ID_6 = 6;
    public final static int TASK_ID_7 = 7;
    public final static int TASK_ID_8 = 8;
    public final static int TASK_ID_9 = 9;
    public final static int TASK_ID_10 = 10;
    public final static int TASK_ID_11 = 11;
    public final static int TASK_ID_12 = 12;
    public final static int TASK_ID_13 = 13;
    private static TaskHelper instance;
    /**
     * Null until the first add; a null list reads as no incomplete tasks.
     */
    private List<Integer> incompleteTaskIds;

    public static TaskHelper getInstance() {
        // 双重检查锁定以确保线程安全
        if (instance == null) {
            synchronized (TaskHelper.class) {
                if (instance == null) {
                    instance = new TaskHelper();
                }
            }
        }
        return instance;
    }

    public void removeIncompleteTask(Integer taskId) {
        if (incompleteTaskIds != null && incompleteTaskIds.contains(taskId)) {
            // taskId is an Integer, so this calls List.remove(Object) and removes the value; an
            // int argument would remove by index instead.
            incompleteTaskIds.remove(taskId);
        }
    }

    public static void markTaskDone(int taskId){
        updateTaskState(taskId,true);
    }


    public static void fetchTaskList() {
        fetchTaskList(null);
    }

    /**
     * 用户每日登录任务：拉取任务列表后，任务1未完成时标记完成
     */
    public static void finishLoginTask() {
        fetchTaskList(() -> markTaskDone(TASK_ID_1));
    }

    /**
     * Only tasks present in the response change state; state 0 marks a task incomplete, any other
     * value marks it complete. Tasks absent from the response keep their old state. Then runs
     * then, when given.
     */
    private static void fetchTaskList(Runnable then) {

        RestHelper.queryWithToken("query_user_diary_task_list", new HashMap<>(), new ISuccess() {
            @Override
            public void onSuccess(String response) {
                // 数据解析
                TaskBean taskBean = JSON.parseObject(response, TaskBean.class);
                // Both groups feed the same list, so an id present in both ends with the state
                // from taskNews, which is processed second.
                for (TaskBean.TaskItemsDTO taskItemsDTO : taskBean.getTaskItems()) {
                    if(taskItemsDTO.getState()==0){
                        getInstance().addIncompleteTask(taskItemsDTO.getId());
                    }else {
                        getInstance().removeIncompleteTask(taskItemsDTO.getId());
                    }
                }
                for (TaskBean.TaskItemsDTO taskItemsDTO : taskBean.getTaskNews()) {
                    if(taskItemsDTO.getState()==0){
                        getInstance().addIncompleteTask(taskItemsDTO.getId());
                    }else {
                        getInstance().removeIncompleteTask(taskItemsDTO.getId());
                    }
                }
                if (then != null) {
                    then.run();
                }
            }
        });
    }

    public void addIncompleteTask(Integer taskId) {
        if(incompleteTaskIds==null){
            incompleteTaskIds = new ArrayList<>();
        }
        if (!incompleteTaskIds.contains(taskId)) {
            incompleteTaskIds.add(taskId);
        }
    }

    public boolean isIncompleteTask(int taskId) {
        if (incompleteTaskIds == null) return false;
        return incompleteTaskIds.contains(taskId);
    }

    /**
     * 任务完成
     *
     * @param taskId
     */
    public static void updateTaskState(int taskId,boolean isComplete) {
        // Ids not known to be incomplete send nothing, and that includes every id before the first
        // fetch.
        if (getInstance().isIncompleteTask(taskId)) {
            // Ids 1 to 8 use the diary-task request and 9 and up the news-task one; for example,
            // TASK_ID_9 sends update_user_news_task_state.
            String requestId = taskId < 9 ? "update_user_diary_task_status" : "update_user_news_task_state";
            Map<String, Object> params = new HashMap<>();
            params.put("id", taskId);
            // On success a completion only drops the id locally; a non-completion fetches the
            // whole list again instead.
            RestHelper.mutate(requestId, params, new ISuccess() {
                @Override
                public void onSuccess(String response) {
                    //更新任务列表
                    if(isComplete){
                        getInstance().removeIncompleteTask(taskId);
                    }else {
                        fetchTaskList();
                    }
                }
            });
        }

    }
}
