/*
 * Shows a paged feed of one user's posted dynamics, either the signed-in user's own or another
 * user's chosen through intent extras. onCreate works out whose feed it is, picks the adapter view
 * type and title, sets the recycler up for load-more paging and starts GetUserDynamicsPost. Each
 * finished fetch appends one page to the shared dynamics list and refreshes the adapter. EventBus
 * messages patch matching entries in place: deletion, thumbs, comments and shares. A delete
 * request goes through a bottom sheet, then a confirm dialog, then DeleteDynamicPost. onDestroy
 * cancels whichever fetch and delete tasks are still held.
 */
package britenex.sleep.dynamic.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.dynamic.DynamicListAdapter;
import britenex.sleep.entity.DynamicListModel;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.interf.ConfirmClicklistener;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.manage.RecyclerViewManage;
import britenex.sleep.utils.ActivityUtil;
import britenex.sleep.utils.Common;
import britenex.sleep.utils.LogUtil;
import britenex.sleep.view.EmptyTipView;
import britenex.sleep.widget.ConfirmDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户动态
 */
public class UserDynamicActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {

    @Bind(R.id.title_img_1)
    ImageView titleImg1;
    @Bind(R.id.title_img_2)
    ImageView titleImg2;
    @Bind(R.id.title_text_1)
    TextView titleText1;

    @Bind(R.id.title_back)
    ImageView titleBack;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.empty_tip_view)
    EmptyTipView mEmptyTipView;
    @Bind(R.id.recycleview)
    SuperRecyclerView mRecycleview;
    /**
     * Empty until onCreate fills it from the "user_code" extra or from the signed-in user;
     * fetchDynamics compares it with the signed-in user's code to choose the endpoint.
     */
    String userCode = "";
    private String userFaceImage = "";
    private String userName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dynamic);
        ButterKnife.bind(this);
        // Only the back arrow and the title stay visible; image 2 gets the publish drawable but is
        // hidden a few lines later.
        titleImg1.setVisibility(View.GONE);
        titleName.setText(getString(R.string.user_details_my_dynamic));
        titleImg2.setImageResource(R.drawable.publish_dynamic);
        titleText1.setVisibility(View.GONE);
        titleImg2.setVisibility(View.GONE);
        mEmptyTipView.setVisibility(View.GONE);

        try {
            // Each extra is read with an "" default, so a missing key leaves an empty string
            // rather than null, and TextUtils.isEmpty decides the next branch.
            if (getIntent() != null && getIntent().getExtras() != null) {
                userCode = getIntent().getExtras().getString("user_code", "");
                userFaceImage = getIntent().getExtras().getString("user_face_image", "");
                userName = getIntent().getExtras().getString("user_name", "");
            }

            // A supplied code is compared with the signed-in user's code to set isSelf; with no
            // code the screen shows the signed-in user's own feed, and with nobody signed in
            // finish() is called.
            if (!TextUtils.isEmpty(userCode)) {
                if (MainApplication.userInfo != null && userCode.equals(MainApplication.userInfo.getCode())) {
                    isSelf = true;
                } else {
                    isSelf = false;
                }
            } else {
                if (MainApplication.userInfo != null) {
                    userCode = MainApplication.userInfo.getCode();
                    userName = MainApplication.userInfo.getName();
                    userFaceImage = MainApplication.userInfo.getFaceImageCode();
                    isSelf = true;
                } else {
                    finish();
                }
            }

            // View type 5 marks the user's own feed and 6 another user's; the title becomes the
            // name plus a suffix string, or a default string when the name is empty.
            if (isSelf) {
                titleName.setText(getString(R.string.user_details_my_dynamic));
                viewType = 5;
            } else {
                titleName.setText(TextUtils.isEmpty(userName) ? getString(R.string.notes_share_details_others_dynamic_defalut) : userName + getString(R.string.notes_share_details_others_dynamic));
                viewType = 6;
            }

            // After this the dynamics list is only mutated in place (addAll, remove, setters),
            // each change followed by notifyDataSetChanged.
            adapter = new DynamicListAdapter(this, dynamics, viewType,this);
            // Only load-more paging is wired; onRefresh is empty, so the page counter is reset to
            // 1 only by the empty-tip view's refresh callback.
            new RecyclerViewManage(this).setupLoadMoreOnly(mRecycleview, adapter, RecyclerViewManage.createLinearLayoutManager());
            mRecycleview.setLoadingListener(this);
            adapter.notifyDataSetChanged();

            // Fetches page 1 at the default pageSize of 10; each call builds a new cached thread
            // pool to run the task on.
            userDynamicsTask = new GetUserDynamicsPost().executeOnExecutor(Executors.newCachedThreadPool());
        } catch (Exception ex) {
            ExCatch.reportException(ex);
        }

        // Retry from the empty-tip view: setNoMore(false) re-enables load-more after an empty or
        // failed page turned it off. dynamics is not cleared; onPostExecute shows this view only
        // when the list is empty.
        mEmptyTipView.setOnRefreshlistener(new EmptyTipView.onRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mRecycleview.setNoMore(false);
                userDynamicsTask = new GetUserDynamicsPost().executeOnExecutor(Executors.newCachedThreadPool());
            }
        });

        // BaseActivity.onCreate has already registered this screen with EventBus; the unregister
        // in onDestroy matches it.

    }

    /**
     * Runs on the main thread, the same thread as onPostExecute, so both can change dynamics and
     * the adapter. Type 276 carries a DynamicListModel; 271 to 275 carry a dynamic id that is cast
     * to int, and a wrong payload type throws into the catch below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusMessage msg) {
        try {
            // 276: 请求删除动态
            if (276 == msg.getType()) {
                final DynamicListModel model = (DynamicListModel) msg.getContent();
                // Bottom sheet with delete and cancel rows, stretched to the display's full pixel
                // width and pinned to the bottom edge.
                final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
                View view = View.inflate(this, R.layout.view_dialog_delete, null);
                TextView delete = (TextView) view.findViewById(R.id.tv_delete);
                TextView cancel = (TextView) view.findViewById(R.id.tv_cancle);

                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Login is checked when delete is tapped; a signed-out user gets a toast
                        // and the login screen. The sheet is dismissed either way, while the
                        // confirm dialog stays open on its own.
                        if (UserInfo.isLogin()) {
                            ConfirmDialog confirmDialog = new ConfirmDialog(UserDynamicActivity.this, "", getString(R.string.user_details_delete_dynamic), getString(R.string.all_confirm), getString(R.string.all_cancel));
                            confirmDialog.show();
                            confirmDialog.setConfirmClickListener(new ConfirmClicklistener() {
                                @Override
                                public void onConfirmClick(boolean isLeft) {
                                    // Only the non-left button starts deletion, passing the
                                    // model's id as the task's single Integer parameter.
                                    if (!isLeft) {
                                        deleteTask = new DeleteDynamicPost().executeOnExecutor(Executors.newCachedThreadPool(), new Integer[]{model.getId()});
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(UserDynamicActivity.this, getString(R.string.user_details_user_unlogin_toast), Toast.LENGTH_SHORT).show();
                            ActivityUtil.startActivity(UserDynamicActivity.this, LoginActivity.class);
                        }
                        dialog.dismiss();

                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.setContentView(view);
                dialog.setCanceledOnTouchOutside(true);

                Window window = dialog.getWindow();
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = dm.widthPixels;
                window.setAttributes(params);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();

            } else if (271 == msg.getType()) {
                // 动态已删除
                int dynamicId = (int) msg.getContent();

                // Removes the first entry with that id; the break stops the loop right after
                // remove so later indices are not read against the shrunken list.
                for (int i = 0; i < dynamics.size(); i++) {
                    if (dynamics.get(i).getId() == dynamicId) {
                        dynamics.remove(i);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }

            } else if (272 == msg.getType()) {
                // 点赞状态切换
                int dynamicId = (int) msg.getContent();
                for (int i = 0; i < dynamics.size(); i++) {
                    if (dynamics.get(i).getId() == dynamicId) {
                        // The count is changed using the old isThumb before the flag is flipped;
                        // e.g. isThumb 1 with 5 thumbs becomes 4 thumbs and isThumb 0, and the
                        // reverse gives 6 and 1.
                        dynamics.get(i).setTotalThumbs(dynamics.get(i).getIsThumb() == 1 ? dynamics.get(i).getTotalThumbs() - 1 : dynamics.get(i).getTotalThumbs() + 1);
                        dynamics.get(i).setIsThumb(dynamics.get(i).getIsThumb() == 1 ? 0 : 1);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }

            } else if (274 == msg.getType()) {
                // 新增评论
                int dynamicId = (int) msg.getContent();
                for (int i = 0; i < dynamics.size(); i++) {
                    if (dynamics.get(i).getId() == dynamicId) {
                        dynamics.get(i).setTotalComments(dynamics.get(i).getTotalComments() + 1);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else if (273 == msg.getType()) {
                // 删除评论
                int dynamicId = (int) msg.getContent();
                for (int i = 0; i < dynamics.size(); i++) {
                    if (dynamics.get(i).getId() == dynamicId) {
                        // Decrements only when the count is above zero, so a comment count never
                        // goes below 0.
                        if (dynamics.get(i).getTotalComments() > 0) {
                            dynamics.get(i).setTotalComments(dynamics.get(i).getTotalComments() - 1);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            } else if (275 == msg.getType()) {
                // 分享完成
                int dynamicId = (int) msg.getContent();
                for (int i = 0; i < dynamics.size(); i++) {
                    if (dynamics.get(i).getId() == dynamicId) {
                        dynamics.get(i).setTotalShares(dynamics.get(i).getTotalShares() + 1);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

        } catch (Exception ex) {
            ExCatch.reportException(ex);
        }

    }

    @OnClick({R.id.title_back, R.id.title_img_2, R.id.title_name})
    public void onViewClicked(View view) {
        // Back and the title text both close the screen; any other bound id falls through with no
        // action.
        switch (view.getId()) {
            case R.id.title_back:
            case R.id.title_name:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // page is incremented before the task reads it in fetchDynamics, so the first load-more
        // after page 1 requests page 2.
        page++;
        userDynamicsTask = new GetUserDynamicsPost().executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

        // cancel(true) interrupts the running task, and AsyncTask skips onPostExecute for a
        // cancelled task, so no result reaches the unbound views after destruction.
        if (userDynamicsTask != null) {
            userDynamicsTask.cancel(true);
            userDynamicsTask = null;
        }

        if (deleteTask != null) {
            deleteTask.cancel(true);
            deleteTask = null;
        }

    }

    /**
     * Holds only the most recent fetch; each new fetch overwrites it, so onDestroy cancels just
     * the latest one.
     */
    AsyncTask<String, String, List<DynamicListModel>> userDynamicsTask;

    private class GetUserDynamicsPost extends AsyncTask<String, String, List<DynamicListModel>> {

        public GetUserDynamicsPost() {
        }

        @Override
        protected List<DynamicListModel> doInBackground(String... strings) {

            return fetchDynamics();
        }

        @Override
        protected void onPostExecute(List<DynamicListModel> dynamicsResult) {
            super.onPostExecute(dynamicsResult);
            try {
                // ButterKnife.unbind in onDestroy clears bound views, so a result arriving after
                // that is dropped here.
                if (null != mRecycleview) {
                    mRecycleview.completeLoadMore();
                    // A null result (request failed) or an empty page both turn off further
                    // load-more; only a non-null list is appended.
                    if (null == dynamicsResult || dynamicsResult.size() == 0) {
                        mRecycleview.setNoMore(true);
                    }

                    if (dynamicsResult != null) {
                        dynamics.addAll(dynamicsResult);
                        adapter.notifyDataSetChanged();
                    }

                    // The empty state appears only when nothing at all is loaded: bad-network when
                    // the device is offline, otherwise the empty-data message.
                    if (null != dynamics && dynamics.size() <= 0) {
                        if (!Common.isNetworkAvailable(UserDynamicActivity.this)) {
                            mEmptyTipView.showBadNetwork();
                        } else {
                            mEmptyTipView.showEmpty(R.string.empty_data);
                        }
                    }

                }
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }
        }

        private List<DynamicListModel> fetchDynamics() {

            try {
                DataHandle<ArrayList<DynamicListModel>> dataHandle = new DataHandle<ArrayList<DynamicListModel>>(new ArrayList<DynamicListModel>());
                // The signed-in user viewing their own code uses the own-feed endpoint; everyone
                // else, including signed-out viewers, uses the other-user endpoint with userCode.
                // Both parse the reply as a list of DynamicListModel.
                if (UserInfo.isLogin() && MainApplication.userInfo.getCode().equals(userCode)) {
                    dataHandle.appCallPost(AppCallPost.getMyDynamicHomeDta(page, pageSize), new TypeToken<List<DynamicListModel>>() {
                    }.getType());
                } else {
                    dataHandle.appCallPost(AppCallPost.getUserDynamicHomeDta(userCode, page, pageSize), new TypeToken<List<DynamicListModel>>() {
                    }.getType());
                }

                LogUtil.log();
                dataHandle.getAppcallJson();
                return dataHandle.getResult();
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }
            // Reached only after an exception; onPostExecute treats the null like an empty page.
            return null;
        }
    }

    AsyncTask<Integer, String, Boolean> deleteTask;

    private class DeleteDynamicPost extends AsyncTask<Integer, String, Boolean> {

        /**
         * Both fields are written in doInBackground and read in onPostExecute; AsyncTask makes
         * writes from the background step visible to the post-execute step.
         */
        private String errorToast = "";
        private int dynamicId = 0;

        public DeleteDynamicPost() {
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            return deleteDynamic(params);
        }

        @Override
        protected void onPostExecute(Boolean deleteToDynamicResult) {
            super.onPostExecute(deleteToDynamicResult);
            try {
                // Boolean.TRUE.equals treats the null returned after an exception as failure
                // without an unboxing error. If the server succeeds but the id is no longer in the
                // list, the fail toast is still shown.
                if (Boolean.TRUE.equals(deleteToDynamicResult)) {
                    for (int i = 0; i < dynamics.size(); i++) {
                        if (dynamics.get(i).getId() == dynamicId) {
                            dynamics.remove(i);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                    showShortToast(getString(R.string.notes_share_details_toast_delete_fail));
                } else {
                    // Prefers the server's error text, falling back to the generic delete-failed
                    // string when it is empty.
                    showShortToast(TextUtils.isEmpty(errorToast) ? getString(R.string.notes_share_details_toast_delete_fail) : errorToast);
                }

            } catch (Exception e) {
                ExCatch.reportException(e);
            }
        }

        private Boolean deleteDynamic(Integer... params) {

            try {
                // The id is kept on the task so onPostExecute can find and remove the matching
                // entry after the server confirms.
                dynamicId = params[0];
                DataHandle<Boolean> dataHandle = new DataHandle<>(false);
                dataHandle.appCallPost(AppCallPost.deleteDynamic(params[0]), new TypeToken<Boolean>() {
                }.getType());
                errorToast = dataHandle.getErrorToast();
                return dataHandle.getResult();
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }
            return null;
        }
    }

    /**
     * Starts true and is set in onCreate; it picks the title and view type but not the endpoint,
     * which fetchDynamics chooses again from userCode.
     */
    private boolean isSelf = true;
    private int viewType = 5;
    List<DynamicListModel> dynamics = new ArrayList<>();
    /**
     * One-based page counter shared by onCreate, the empty-view retry and onLoadMore; pageSize 10
     * is sent with every fetch.
     */
    int page = 1;
    int pageSize = 10;
    DynamicListAdapter adapter;
}
