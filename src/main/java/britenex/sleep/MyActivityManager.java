/*
 * Keeps live activities in a list in the order they were added, guarded by one lock, so the last
 * added one can be fetched as the top. MainApplication's lifecycle callbacks add each activity
 * when it is created and remove it when it is destroyed. The list is created on the first add, and
 * getTopActivity returns null before then or once the list is empty.
 */
package britenex.sleep;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前应用activity的管理者
 */
public class MyActivityManager {
    private static MyActivityManager instance = new MyActivityManager();
    private List<Activity> activities;

    /**
     * Every read and write of activities synchronizes on this object.
     */
    private Object lock = new Object();

    private MyActivityManager(){
    }

    public static MyActivityManager getInstance(){
        return instance;
    }

    /**
     * 返回栈顶的Activity
     * @return 当前Activity
     */
    public Activity getTopActivity(){
        synchronized (lock){
            Activity ac = null;
            if(activities != null && !activities.isEmpty()){
                int index = activities.size()-1;
                ac = activities.get(index);
            }
            return ac;
        }
    }

    /**
     * Call when {@link Activity#onDestroy()}.
     * @param activity 被销毁的activity
     */
    public void removeActivity(Activity activity){
        synchronized (lock){
            if(activities != null){
                activities.remove(activity);
            }
        }
    }

    /**
     * activity 入栈
     * @param activity 进入的activity
     */
    public void addActivity(Activity activity){
        synchronized (lock){
            if(activities == null){
                activities = new ArrayList<>();
            }
            activities.add(activity);
        }

    }
}
