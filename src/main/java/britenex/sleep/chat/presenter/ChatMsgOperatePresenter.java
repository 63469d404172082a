/*
 * Keeps a view and a ChatMessageDao built from the given context, and releases them in onDestroy,
 * which also cancels any pending operation task.
 */
package britenex.sleep.chat.presenter;

import android.content.Context;
import android.os.AsyncTask;

import britenex.sleep.base.BasePresenter;
import britenex.sleep.chat.interf.IChatMsgOperateV;
import britenex.sleep.db.ChatMessageDao;
import britenex.sleep.entity.DtoSysMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgOperatePresenter extends BasePresenter {

    private IChatMsgOperateV view;


    private ChatMessageDao dao;

    private AsyncTask<Integer, Void, Boolean> operateTask;

    private List<DtoSysMessage> messages = new ArrayList<>();

    public ChatMsgOperatePresenter(Context base, IChatMsgOperateV view) {
        super(base);
        this.view=view;
        dao = new ChatMessageDao(base);

    }

    /**
     * Runs the base detach first, then cancels the pending task with interruption and clears the
     * view, so nothing done after this call can reach a destroyed screen.
     */
    public final void onDestroy() {
        super.detach();

        if (operateTask != null) {
            operateTask.cancel(true);
            operateTask = null;
        }

        view=null;
    }

}
