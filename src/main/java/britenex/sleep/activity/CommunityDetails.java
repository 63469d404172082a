/*
 * Shows one community post with its comment list, and lets the user praise or unpraise the post
 * and add a top-level comment. onCreate binds the views, reads the post id and praise state from
 * the launching intent, then fetches the comment list. The parsed CommentBean is the shared state
 * that the count views and the nested adapter read. The adapter draws row 0 as the post, row 1 as
 * a comments title, and each later row as one comment. Successful praise and comment calls change
 * local state, redraw, and post a map to the default EventBus whose "type" (1 or 2) tells which
 * counts changed.
 */
package britenex.sleep.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.NineGridAdapter;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;
import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseLoadingActivity;
import com.example.common.utils.ScreenUtils;
import britenex.sleep.common.UtilInstance;
import britenex.sleep.config.AppStr;
import britenex.sleep.entity.CommentBean;
import britenex.sleep.utils.ImageTranHelper;
import britenex.sleep.view.RoundAngleImageView;
import britenex.sleep.widget.NineGridlayout;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.ToastyUtil;
import com.example.common.view.widget_helper.RConstraintLayout;
import com.example.common.view.widget_helper.REditText;
import com.example.common.view.widget_helper.RImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance handles clicks for the praise area, the reply button, and the reply popup's cancel
 * and confirm buttons, telling them apart by view id.
 */
public class CommunityDetails  extends BaseLoadingActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    /**
     * Holds -1 when the launching intent has no id extra; loadComments treats any value of zero or
     * less as invalid.
     */
    int talkId;
    /**
     * Seeded from the intent and then kept locally, moving by one on each successful praise toggle
     * rather than being re-read from the server.
     */
    int praiseCount;
    boolean praised;

    /**
     * Stays null until the first successful load. While it is null the adapter reports no rows and
     * the praise and comment-submit clicks return early.
     */
    CommentBean commentBean;
    CommentAdapter adapter;
    ConstraintLayout praiseLayout;
    ImageView praiseImage;
    TextView praiseCountText;
    TextView commentCountText;
    TextView replyButton;
    /**
     * A new popup is created on every reply-button click; the field is cleared after cancel or a
     * successful submit.
     */
    PopupWindow replyPopup;

    REditText replyEdit;
    private void initData() {
        talkId = this.getIntent().getIntExtra(AppStr.idKey,-1);
        praiseCount = this.getIntent().getIntExtra("dzCount",0);
        praised = this.getIntent().getBooleanExtra("dzFlag",false);
        // The adapter is attached before any data exists; getItemCount returns 0 until commentBean
        // is set, so the list starts empty.
        adapter = new CommentAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Must run before initData, which sets the adapter on recyclerView found here.
     */
    private void initViews() {

        recyclerView = findViewById(R.id.cd_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        praiseLayout = findViewById(R.id.cd_dianzan);
        praiseLayout.setOnClickListener(this);
        praiseImage = findViewById(R.id.cd_dz_img);
        praiseCountText = findViewById(R.id.cd_dz_txt);
        commentCountText = findViewById(R.id.cd_pl_txt);
        replyButton = findViewById(R.id.cd_edit_reply);
        replyButton.setOnClickListener(this);
    }

    /**
     * Reads commentBean.commentList, so it may only run once commentBean is non-null; every caller
     * runs after a load or inside a callback reached only with loaded data. The comment count is
     * the number of top-level entries, not including sub-replies.
     */
    private void refreshCounts(){
        commentCountText.setText(""+commentBean.commentList.size());
        praiseCountText.setText(""+praiseCount);

        if (praised){
            praiseImage.setImageResource(R.mipmap.ic_shequ_yidianza);
        }
        else {
            praiseImage.setImageResource(R.mipmap.ic_shequ_dianza);
        }
    }
    private void loadComments() {

        // Leaves the screen at once when no usable id was passed, so no request is sent with an
        // invalid id.
        if (talkId<=0){
            ToastyUtil.showShortIconToastStyle2(this, "id异常");
            finish();
            return;
        }

        Map<String,Object> map = new HashMap<>();
        map.put("talk_id",talkId);

        // On success the whole CommentBean is replaced and every row is redrawn. Failure shows a
        // toast, while a server error is only logged.
        RestHelper.queryWithTokenCallbacks("query_dynamic_comment_list", map,
                new ISuccess() {
                    @Override
                    public void onSuccess(String result) {

                        commentBean = JSON.parseObject(result,CommentBean.class);

                        refreshCounts();
                        adapter.notifyDataSetChanged();
                    }
                },
                new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastyUtil.showShortIconToastStyle2(CommunityDetails.this, "加载失败");
                    }
                },
                new IError() {
                    @Override
                    public void onError(int code, String msg) {

                        Log.e("------>>", msg);
                    }
                }
        );
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.cd_edit_reply){
            // Inflated with no parent, because the popup window supplies the container.
            View popupView = this.getLayoutInflater().inflate(R.layout.popup_reply_view, null);

            replyPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            replyPopup.setOutsideTouchable(false);
            replyPopup.setFocusable(true);
            replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            // This second call sets the mode again, so its value is the one kept and the window
            // resizes for the keyboard.
            replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            replyPopup.showAtLocation(new View(this), Gravity.BOTTOM, 0, 0);

            replyEdit = popupView.findViewById(R.id.pr_edit_tx);

            ( (TextView)popupView.findViewById(R.id.prv_cancle)).setOnClickListener(this);
            ((TextView)popupView.findViewById(R.id.prv_config)).setOnClickListener(this);

            // The 200 ms delay gives the popup time to attach before the keyboard is toggled and
            // the edit box takes focus.
            replyEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager iMm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    iMm.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    replyEdit.requestFocus();
                }
            },  200);
        }
        else if (view.getId() == R.id.cd_dianzan){

            // A praise needs the post author's id from the loaded data, so taps before the first
            // load are ignored.
            if (commentBean == null){
                return;
            }
            Map<String,Object> map = new HashMap<>();
            map.put("talk_id",talkId);
            map.put("user_id",commentBean.talk.userId);
            RestHelper.mutateWithCallbacks("user_dynamic_praise", map,
                    new ISuccess() {
                        @Override
                        public void onSuccess(String result) {

                            // Local state flips only after the server succeeds. For example,
                            // unpraised with a count of 5 becomes praised with 6, and tapping
                            // again returns it to unpraised with 5.
                            praised = !praised;
                            if (praised){
                                praiseCount++;
                                ToastyUtil.showShortIconToastStyle4(getBaseContext(),"已点赞");
                            }
                            else {
                                praiseCount--;
                                ToastyUtil.showShortIconToastStyle4(getBaseContext(),"已取消");
                            }

                            // Type 1 events carry the new praise flag and count, keyed by talk id.
                            Map<String,Object> map = new HashMap<>();
                            map.put("type",1);
                            map.put("dz_flag",praised);
                            map.put("dz_count",praiseCount);
                            map.put("talk_id",talkId);
                            EventBus.getDefault().post(map);

                            refreshCounts();
                        }
                    },
                    new IFailure() {
                        // A failed praise call leaves the flag and count unchanged and shows
                        // nothing.
                        @Override
                        public void onFailure() {

                        }
                    },
                    new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            Log.e("------>>", msg);

                            Log.e("------>>", msg);
                        }
                    }
            );
        }
        else if (view.getId() == R.id.prv_cancle){

            // Dropping both references means the next reply click builds a fresh popup.
            replyEdit = null;
            replyPopup.dismiss();
            replyPopup = null;
        }
        else if (view.getId() == R.id.prv_config){

            // Trimming means input made only of whitespace counts as empty and is rejected.
            String content = replyEdit.getText().toString().trim();
            if (content.length() == 0){
                ToastyUtil.showShortIconToastStyle2(this,"请输入评论内容!");
                return;
            }
            if (commentBean == null){
                return;
            }

            Map<String,Object> map = new HashMap<>();
            map.put("talk_id",talkId);
            map.put("user_id",commentBean.talk.userId);
            map.put("content",content);
            // Every callback path below calls hideLoading, so the loading state ends on success,
            // failure or error.
            showLoading();
            RestHelper.mutateWithCallbacks("user_comment_dynamic", map,
                    new ISuccess() {
                        @Override
                        public void onSuccess(String result) {

                            // The server returns the new comment itself. totalReplys is forced to
                            // 0 because the new list entry has no reply object, and a zero count
                            // makes the row skip reading it.
                            CommentBean.CommentListDTO.CommentDTO commentDTO = JSON.parseObject(result, CommentBean.CommentListDTO.CommentDTO.class);
                            commentDTO.totalReplys = 0;

                            CommentBean.CommentListDTO commentListDTO = new CommentBean.CommentListDTO();
                            commentListDTO.comment = commentDTO;
                            // Inserting at index 0 puts the newest comment in the first comment
                            // row, which is adapter position 2.
                            commentBean.commentList.add(0,commentListDTO);

                            hideLoading();
                            adapter.notifyDataSetChanged();
                            refreshCounts();

                            replyEdit = null;
                            replyPopup.dismiss();
                            replyPopup = null;

                            // Type 2 events carry the new top-level comment count, keyed by talk
                            // id.
                            Map<String,Object> map = new HashMap<>();
                            map.put("type",2);
                            map.put("pl_count",commentBean.commentList.size());
                            map.put("talk_id",talkId);
                            EventBus.getDefault().post(map);
                        }
                    },
                    new IFailure() {
                        @Override
                        public void onFailure() {

                            hideLoading();
                        }
                    },
                    new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            hideLoading();
                            Log.e("------>>", msg);

                        }
                    }
            );
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_details);

        setTitleText("正文");

        // Order matters: views must exist before the adapter is attached, and the adapter before
        // data arrives.
        initViews();
        initData();
        loadComments();
    }
    /**
     * Maps adapter positions onto commentBean, reading the activity's fields directly. Position 0
     * is the post header, position 1 is the title, and position p from 2 on is comment p - 2. For
     * example, 3 comments give 5 rows, and row 4 shows comment index 2.
     */
    class CommentAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

        private CommentAdapter() {}

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {

            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            if (commentBean == null){
                return 0;
            }
            // The two fixed rows exist only once data has loaded.
            return 2 + commentBean.commentList.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0){
                return 1;
            }
            if (position == 1){
                return 2;
            }
            return 3;
        }

        @NonNull
        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            BaseRecyclerViewHolder holder;
            if (viewType == 1){
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_header, parent, false);
                holder = new CDHeaderViewHolder(v);
            }
            else if (viewType == 2){

                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_title, parent, false);
                holder = new CDTitleViewHolder(v);
            }
            else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_reply, parent, false);
                holder = new CDReplyViewHolder(v);
            }

            return holder;
        }

        /**
         * Draws the post itself: author avatar, name, time, text and an optional image grid that
         * opens a full-screen preview.
         */
        class CDHeaderViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

            public NineGridlayout gridLayout;
            private RImageView logoView;
            private TextView nameView;
            private TextView timeView;
            private TextView contentView;

            public CDHeaderViewHolder(@NonNull View itemView) {
                super(itemView);

                logoView = itemView.findViewById(R.id.ich_logo);
                nameView = itemView.findViewById(R.id.ich_name);
                timeView = itemView.findViewById(R.id.ich_time);
                gridLayout = itemView.findViewById(R.id.ich_grid_image);
                contentView = itemView.findViewById(R.id.ich_content);
            }

            @Override
            public void bind(int position) {

                nameView.setText(commentBean.talk.nickName);
                timeView.setText(commentBean.talk.publishTime);

                // Falls back to the default image when the avatar fails to load.
                RequestBuilder<Drawable> builder = Glide.with(context).load(commentBean.talk.userProfile).error(R.mipmap.default_image);
                builder.into(logoView);

                contentView.setText(commentBean.talk.content);

                String[] imgs;
                // imgsUrl is a list separated by "|" characters, and the pipe is escaped because
                // split takes a regex. An empty imgsUrl hides the grid; otherwise each piece
                // becomes one grid image, so "a|b" gives two.
                imgs = commentBean.talk.imgsUrl.split("\\|");
                if (commentBean.talk.imgsUrl.length() == 0) {
                    gridLayout.setVisibility(View.GONE);

                } else {
                    gridLayout.setVisibility(View.VISIBLE);
                    final ArrayList<String> imageUrls = new ArrayList<>();
                    for (String imgUrl : imgs) {
                        imageUrls.add(imgUrl);
                    }
                    // Every lookup in this grid adapter indexes imageUrls by position, so the
                    // count and items always stay aligned with the split list.
                    NineGridAdapter imageAdapter = new NineGridAdapter(context, imageUrls) {
                        @Override
                        public long getItemId(int position) {
                            return position;
                        }

                        @Override
                        public int getCount() {
                            return imageUrls.size();
                        }

                        @Override
                        public Object getItem(int position) {
                            return imageUrls.get(position);
                        }

                        @Override
                        public String getImageUrl(int position) {
                            return imageUrls.get(position);
                        }

                        @Override
                        public View getView(int position, View convertView) {


                            // A new view is built on each call and convertView is not reused. The
                            // tag stores the position so the view can be found by findViewWithTag
                            // after the preview closes, and the transition name links it to the
                            // preview for the shared-element animation.
                            RoundAngleImageView imageView = new RoundAngleImageView(context);
                            int imageRadius = ScreenUtils.dp2px(context, 5.0F);
                            imageView.setRadius(imageRadius, imageRadius, imageRadius, imageRadius);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setTransitionName(context.getString(R.string.transition_name));
                            imageView.setTag(position);
                            imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

                            // Any exception from the image request is swallowed, and the same view
                            // is returned either way.
                            try {
                                Glide.with(context)
                                        .load(imageUrls.get(position))
                                        .error(R.mipmap.default_image)
                                        .placeholder(R.mipmap.empty_image)
                                        .transition(DrawableTransitionOptions.withCrossFade(500))
                                        .into(imageView);
                                return imageView;

                            } catch (Exception ignored) {
                            }
                            return imageView;
                        }
                    };
                    gridLayout.setAdapter(imageAdapter);
                    // Opens the preview at the tapped index and registers a listener for the
                    // result sent back when the preview returns.
                    gridLayout.setOnItemClickListerner((clickedView, index) -> {

                        Activity activity = (Activity) context;

                        UtilInstance.getInstance().previewImages(activity, index, imageUrls, 0, clickedView);

                        ImageTranHelper.getInstance().addListener(new ImageTranHelper.OnActivityResultListener() {
                            @Override
                            public void onActivityResult(Activity activity1, int requestCode, Intent data) {

                                // The preview reports the image it showed last, which may differ
                                // from the one tapped. The default of -1 matches none of the
                                // position tags set above, so no callback is installed then.
                                int curPosition = data.getIntExtra("IMG_CURRENT_POSITION", -1);
                                View clickView = gridLayout.findViewWithTag(curPosition);

                                if (clickView != null) {

                                    // Remaps the return transition onto the grid view for the
                                    // image last shown, so the animation lands on that thumbnail
                                    // instead of the one first tapped.
                                    ActivityCompat.setExitSharedElementCallback(activity1, new SharedElementCallback() {

                                        @Override
                                        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                                            names.clear();
                                            sharedElements.clear();

                                            names.add(ViewCompat.getTransitionName(clickView));
                                            sharedElements.put(Objects.requireNonNull(ViewCompat.getTransitionName(clickView)), clickView);

                                            // After mapping once, the callback is replaced with an
                                            // empty one so later transitions from this activity
                                            // use default mapping.
                                            activity1.setExitSharedElementCallback(new android.app.SharedElementCallback() {
                                            });
                                        }
                                    });
                                }
                            }
                        });
                    });
                }

            }
            @Override
            public void onClick(View v) {

            }
        }

        /**
         * Row 1 shows an empty-state text when there are no comments, and otherwise shows the
         * top-level comment count in parentheses.
         */
        private class CDTitleViewHolder extends BaseRecyclerViewHolder {

            private TextView titleView;
            public CDTitleViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.ict_tv);
            }

            @Override
            public void bind(int position) {

                if (commentBean.commentList.size() == 0){
                    titleView.setText("暂无评论");
                }
                else {
                    titleView.setText("全部评论("+commentBean.commentList.size()+")");
                }
            }
        }

        /**
         * Draws one top-level comment with a preview of one sub-reply; tapping the reply total
         * opens that comment's reply screen.
         */
        private class CDReplyViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

            private RImageView logoView;
            private TextView nameView;
            private TextView timeView;
            private TextView contentView;

            private RConstraintLayout subReplyLayout;
            private TextView subReplyContent;//子回复
            private TextView totalSubReplyView;//查看所有回复

            public CDReplyViewHolder(@NonNull View itemView) {
                super(itemView);
                logoView = itemView.findViewById(R.id.icr_user_logo);
                nameView = itemView.findViewById(R.id.icr_user_name);
                timeView = itemView.findViewById(R.id.icr_send_time);
                contentView = itemView.findViewById(R.id.icr_content);
                subReplyLayout = itemView.findViewById(R.id.icr_sub_reply_layout);
                subReplyContent = itemView.findViewById(R.id.sub_reply_content);
                totalSubReplyView = itemView.findViewById(R.id.total_sub_reply);
                totalSubReplyView.setOnClickListener(this);
            }

            @Override
            public void bind(int position) {

                // Subtracts the two fixed rows to get the index into commentList.
                CommentBean.CommentListDTO commentDTO = commentBean.commentList.get(position -2);
                Glide.with(context).load(commentDTO.comment.userProfile).error(R.mipmap.default_image).into(logoView);
                nameView.setText(commentDTO.comment.nickName);
                timeView.setText(commentDTO.comment.publishTime);
                contentView.setText(commentDTO.comment.content);

                // The reply object is read only when totalReplys is non-zero, which keeps new
                // local comments (forced to 0) from touching their missing reply.
                if (commentDTO.comment.totalReplys == 0){
                    subReplyLayout.setVisibility(View.GONE);
                }
                else {
                    subReplyLayout.setVisibility(View.VISIBLE);
                    subReplyContent.setText(commentDTO.reply.nickName + ":" + commentDTO.reply.content);
                    totalSubReplyView.setText("共"+commentDTO.comment.totalReplys+"条回复>");
                }
            }

            @Override
            public void onClick(View view) {

                // Uses the holder's current adapter position at click time, so the index stays
                // correct after a new comment is inserted above it.
                CommentBean.CommentListDTO commentDTO = commentBean.commentList.get(getAdapterPosition() -2);

                // The comment id travels under the same extra key this activity uses for the post
                // id.
                Intent intent = new Intent(context,ReplyDetailsActivity.class);
                intent.putExtra(AppStr.idKey, commentDTO.comment.id);
                context.startActivity(intent);
            }
        }
    }
}
