/*
 * Drives a community feed list made of a header row with two shortcut panels and post rows showing
 * the author, text, an image grid, and comment and like counts. getItemViewType takes each entry's
 * type field: 1 maps to the header layout and every other value maps to the post layout. Each
 * holder's bind reads the shared items list by position. Post rows handle their own taps: opening
 * details, toggling a like through a server request and updating the counts on success, opening a
 * report flow, or expanding a message-style post. Image taps open a preview and register a
 * callback that maps the returning transition back to the tapped thumbnail.
 */
package britenex.sleep.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.activity.CommunityDetails;
import britenex.sleep.activity.CommunityReport;
import britenex.sleep.activity.RqEvaluationActivity;
import britenex.sleep.activity.SleepArticleActivity;
import britenex.sleep.adapter.NineGridAdapter;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;
import britenex.sleep.async.RestHelper;
import britenex.sleep.common.DialogUtils;
import com.example.common.utils.ScreenUtils;
import britenex.sleep.common.UtilInstance;
import britenex.sleep.config.AppStr;
import britenex.sleep.entity.CommunityBean;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.utils.ImageTranHelper;
import britenex.sleep.view.RoundAngleImageView;
import britenex.sleep.widget.NineGridlayout;
import britenex.sleep.widget.RoundImage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CommunityAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    /**
     * Must be set through setItems before the list is laid out, because getItemCount reads its
     * size directly.
     */
    private List<CommunityBean> items;
    /**
     * Used for image loading, toasts and starting activities; the image preview path casts it to
     * Activity, so it has to be an activity context.
     */
    private final Context context;

    public CommunityAdapter(Context context) {

        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        CommunityBean dataItem = items.get(position);
        // The bean's type field doubles as the view type; onCreateViewHolder only tells 1 apart
        // from everything else.
        return dataItem.type;
    }



    /**
     * Stores the list reference without notifying; fields such as is_open and the like state are
     * later changed on these same bean objects.
     */
    public void setItems(List<CommunityBean> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_tool, parent, false);
            holder = new CAToolViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_cell, parent, false);
            holder = new CAItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        holder.bind(position);
    }




    /**
     * 頭部工具
     */
    private class CAToolViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ConstraintLayout articleLayout;
        public ConstraintLayout evaluationLayout;

        public CAToolViewHolder(@NonNull View itemView) {
            super(itemView);
            articleLayout = itemView.findViewById(R.id.ict_layout1);
            articleLayout.setOnClickListener(this);
            evaluationLayout = itemView.findViewById(R.id.ict_layout2);
            evaluationLayout.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {}

        @Override
        public void onClick(View view) {

            // Any click that is not on the article panel is treated as the evaluation panel, since
            // only these two views get this listener. Each branch reports an analytics event after
            // starting its activity.
            if (view.getId() == R.id.ict_layout1) {
                Intent intent = new Intent(view.getContext(), SleepArticleActivity.class);
                view.getContext().startActivity(intent);
                UMengEventBuilder builder = new UMengEventBuilder();
                builder.setEventId("AccessArticleList").addData("name", "社区睡眠文章列表").report();

            } else {
                Intent intent = new Intent(view.getContext(), RqEvaluationActivity.class);
                view.getContext().startActivity(intent);
                UMengEventBuilder builder = new UMengEventBuilder();
                builder.setEventId("AccessEvaluationList").addData("name", "社区人气测评列表").report();

            }

        }
    }

    /**
     * 每一条记录
     */
    class CAItemViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ConstraintLayout layout;
        public RoundImage face;
        public TextView userName;
        public TextView sendTime;
        public TextView content;
        public TextView commentCount;
        public ImageView praiseIcon;
        public TextView praiseCount;
        public NineGridlayout imageGrid;
        public ConstraintLayout praiseLayout;
        public TextView otherBtn;
        public ConstraintLayout footerLayout;
        /**
         * Expand button shown on collapsed message-style posts.
         */
        TextView msgOpen;

        public CAItemViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.icc_layout);
            face = itemView.findViewById(R.id.icc_face);
            userName = itemView.findViewById(R.id.icc_user_name);
            sendTime = itemView.findViewById(R.id.icc_send_time);
            content = itemView.findViewById(R.id.icc_content);
            commentCount = itemView.findViewById(R.id.icc_pl_txt);
            praiseIcon = itemView.findViewById(R.id.icc_dz_img);
            praiseCount = itemView.findViewById(R.id.icc_dz_txt);
            imageGrid = itemView.findViewById(R.id.grid_image);

            layout.setOnClickListener(this);

            praiseLayout = itemView.findViewById(R.id.icc_layout3);
            praiseLayout.setOnClickListener(this);
            otherBtn = itemView.findViewById(R.id.icc_other_btn);
            otherBtn.setOnClickListener(this);
            footerLayout = itemView.findViewById(R.id.icc_layout2);

            msgOpen = itemView.findViewById(R.id.icc_msg_open);
            msgOpen.setOnClickListener(this);

        }

        @Override
        public void bind(int position) {

            if (position > items.size()) return;

            CommunityBean item = items.get(position);
            // The avatar falls back to the default image when loading fails.
            Glide.with(context).load(item.getUser_profile())
                    .error(R.mipmap.default_image).into(face);
            userName.setText(item.getNick_name());
            sendTime.setText(item.getPublish_time());

            // 消息类型
            if (item.is_msg) {
                // Message-style posts hide the report, footer and like controls. While collapsed
                // they clip to 8 lines and show the expand button; once opened they show all lines
                // and hide the button. Both branches set every one of these views because holders
                // are reused across both kinds of post.
                otherBtn.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);
                praiseLayout.setVisibility(View.GONE);
                msgOpen.setVisibility(item.is_open ? View.GONE : View.VISIBLE);
                if (item.is_open) {
                    content.setMaxLines(Integer.MAX_VALUE);
                } else {
                    content.setMaxLines(8);
                }

            } else {
                footerLayout.setVisibility(View.VISIBLE);
                otherBtn.setVisibility(View.VISIBLE);
                praiseLayout.setVisibility(View.VISIBLE);
                msgOpen.setVisibility(View.GONE);
                content.setMaxLines(Integer.MAX_VALUE);
            }

            content.setText(item.getContent());
            // Image URLs arrive as one string separated by '|', e.g. "a.jpg|b.jpg" gives two grid
            // cells. The pipe is escaped because split takes a regex.
            String[] imgUrls = item.getImgs_url().split("\\|");
            // A zero-length string hides the grid instead of building a cell for an empty URL.
            if (item.getImgs_url().length() == 0) {
                imageGrid.setVisibility(View.GONE);
            } else {
                imageGrid.setVisibility(View.VISIBLE);

                final ArrayList<String> urls = new ArrayList<>();
                for (String str: imgUrls) {
                    urls.add(str);
                }

                // A new grid adapter over this post's own URL list is set on every bind, so a
                // recycled row shows only the current post's images.
                imageGrid.setAdapter(new NineGridAdapter(context, urls) {
                    @Override
                    public int getCount() {
                        return urls.size();
                    }

                    @Override
                    public String getImageUrl(int position) {
                        return urls.get(position);
                    }

                    @Override
                    public Object getItem(int i) {
                        return urls.get(i);
                    }

                    @Override
                    public long getItemId(int i) {

                        return i;
                    }

                    @Override
                    public View getView(int position, View view) {
                        // Each cell gets a new rounded view with 5dp corners and the shared
                        // transition name, so the preview screen can animate from it.
                        RoundAngleImageView iv = new RoundAngleImageView(context);
                        int indicatorRadius = ScreenUtils.dp2px(context, 5);
                        iv.setRadius(indicatorRadius, indicatorRadius, indicatorRadius, indicatorRadius);
                        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        iv.setTransitionName(context.getString(R.string.transition_name));
                        iv.setTag(position); // 保存位置,动画时查找
                        iv.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                        // Shows empty_image while loading and default_image on error, with a 500
                        // ms cross-fade.
                        try {
                            Glide.with(context).load(urls.get(position))
                                    .error(R.mipmap.default_image)
                                    .placeholder(R.mipmap.empty_image)
                                    .transition(DrawableTransitionOptions.withCrossFade(500)).into(iv);
                        } catch (Exception e) {
                        }
                        return iv;
                    }
                });


                // Tapping a cell opens the preview at that index, then registers a listener for
                // the preview's result.
                imageGrid.setOnItemClickListerner((v, index) -> {
                    //查看大图
                    Activity activity = (Activity) context;
                    UtilInstance.getInstance().previewImages(activity, index, urls, 0, v);
                    ImageTranHelper.getInstance().addListener((activity1, requestCode, data) -> {
                        // The preview reports the image it ended on, and that index is matched
                        // against the tags set in getView. Returning from image index 2 animates
                        // back into the third cell; -1 or an index not found in the grid skips the
                        // mapping.
                        int pos = data.getIntExtra("IMG_CURRENT_POSITION", -1);
                        View target = imageGrid.findViewWithTag(pos);
                        if (target != null) {
                            ActivityCompat.setExitSharedElementCallback(activity1, new SharedElementCallback() {
                                @Override
                                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                                    // Replaces the default mapping with only the located thumbnail
                                    // under its transition name.
                                    names.clear();
                                    sharedElements.clear();
                                    names.add(ViewCompat.getTransitionName(target));
                                    sharedElements.put(Objects.requireNonNull(ViewCompat.getTransitionName(target)), target);
                                    // After one use, the exit callback is replaced with an empty
                                    // one, so later exits from this activity do not keep mapping
                                    // to this thumbnail.
                                    activity1.setExitSharedElementCallback(new android.app.SharedElementCallback() {});
                                }
                            });
                        }
                    });
                });
            }
            // A null comment total is shown as "0".
            commentCount.setText(item.getTotal_comments() == null ? ("0") : ("" + item.getTotal_comments()));
            updatePraise(item);

        }

        // 刷新点赞状态
        private void updatePraise(CommunityBean item) {
            // A null like total also shows "0"; the icon switches between the liked and not-liked
            // images.
            praiseCount.setText(item.getTotal_praise() == null ? "0" : "" + item.getTotal_praise());
            if (item.isIs_praise()) {
                praiseIcon.setImageResource(R.mipmap.ic_shequ_yidianza);
            } else {
                praiseIcon.setImageResource(R.mipmap.ic_shequ_dianza);
            }
        }

        @Override
        public void onClick(View v) {
            // Ignores taps on rows that are being removed or are not laid out yet.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            CommunityBean item = items.get(getAdapterPosition());
            if (v.getId() == R.id.icc_layout) {
                // For message posts, the whole cell toggles expansion and is rebound through
                // notifyItemChanged. Other posts open the details screen with the id, like count
                // and liked flag.
                if (item.is_msg) {
                    item.is_open = !item.is_open;
                    notifyItemChanged(getAdapterPosition());
                } else {
                    Intent intent = new Intent(context, CommunityDetails.class);
                    intent.putExtra(AppStr.idKey, item.getId());
                    intent.putExtra("dzCount", item.getTotal_praise());
                    intent.putExtra("dzFlag", item.isIs_praise());
                    context.startActivity(intent);

                    UMengEventBuilder builder = new UMengEventBuilder();
                    builder.setEventId("AccessCommunityDetails").addData("name", "社区详情页").report();
                }
            } else if (v.getId() == R.id.icc_layout3) {
                // The like request sends the post and author ids. The same endpoint serves both
                // like and unlike, and the local state flips only in the success callback.
                Map<String, Object> map = new HashMap<>();
                map.put("talk_id", item.getId());
                map.put("user_id", item.getUser_id());
                RestHelper.queryWithTokenCallbacks("user_dynamic_praise", map,
                        new ISuccess() {
                            @Override
                            public void onSuccess(String data) {

                                item.setIs_praise(!item.isIs_praise());
                                if (item.isIs_praise()) {
                                    // A null total counts as 0, so null becomes 1 on like; unlike
                                    // subtracts 1 from the current value.
                                    item.setTotal_praise((item.getTotal_praise() == null ? 0 : item.getTotal_praise()) + 1);
                                    ToastyUtil.showShortToastOnMainThread(context, "已点赞");
                                } else {
                                    item.setTotal_praise((item.getTotal_praise() == null ? 0 : item.getTotal_praise()) - 1);
                                    ToastyUtil.showShortToastOnMainThread(context, "已取消");
                                }
                                // The request is asynchronous and the holder may be rebound
                                // meanwhile, so the views refresh only if this holder still shows
                                // the same bean. The bean itself is updated either way, and a
                                // later bind will show the new state.
                                int pos = getAdapterPosition();
                                if (pos != RecyclerView.NO_POSITION && pos < items.size() && items.get(pos) == item) {
                                    updatePraise(item);
                                }
                            }
                        }, new IFailure() {
                            // On failure or error nothing is changed, so the icon and count keep
                            // their previous state.
                            @Override
                            public void onFailure() {

                            }
                        }, new IError() {
                            @Override
                            public void onError(int code, String msg) {

                            }
                        }
                );
            } else if (v.getId() == R.id.icc_other_btn) {
                // The report screen opens only when the dialog calls back, carrying the post id.
                DialogUtils.showReportDialog(context, dialog -> {
                    Intent intent = new Intent(context, CommunityReport.class);
                    intent.putExtra(AppStr.idKey, item.getId());
                    context.startActivity(intent);
                });
            } else if (v.getId() == R.id.icc_msg_open) {
                // The expand button toggles the same flag as tapping a message cell, then rebinds
                // the row.
                item.is_open = !item.is_open;
                notifyItemChanged(getAdapterPosition());
            }
        }
    }

}
