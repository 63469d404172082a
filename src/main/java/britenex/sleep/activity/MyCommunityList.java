/*
 * Shows the signed-in user's own community posts as a paged list with pull-to-refresh and pull-up
 * load-more. Each post can be liked or unliked, deleted after a confirmation dialog, or opened in
 * a detail screen. Posts with images show a thumbnail grid that opens a full-size preview.
 * onCreate finds the views, then builds the list and adapter, then fetches the first page. The
 * outcome of every fetch either replaces or extends communityList, which the adapter and every row
 * holder read directly. Row clicks change a post object in place or remove it, then redraw the
 * list and recompute whether the empty placeholder shows.
 */
package britenex.sleep.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.NineGridAdapter;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;
import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.common.DialogUtils;
import com.example.common.utils.ScreenUtils;
import britenex.sleep.common.UtilInstance;
import britenex.sleep.config.AppStr;
import britenex.sleep.entity.CommunityBean;
import britenex.sleep.utils.ImageTranHelper;
import britenex.sleep.view.MyHeader;
import britenex.sleep.view.RoundAngleImageView;
import britenex.sleep.widget.NineGridlayout;
import britenex.sleep.widget.RoundImage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.ToastyUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MyCommunityList extends BaseActivity {

    /**
     * Shown in place of the list while communityList is empty; only updateEmptyState changes its
     * visibility.
     */
    private ImageView noDataImg;
    SmartRefreshLayout refreshLayout;

    /**
     * Page number sent to the server as "offset", starting at 1. Page 1 means a fresh load that
     * replaces the list; any higher page appends to it.
     */
    int page;

    RecyclerView recyclerView;
    MCLArtAdpater adapter;
    /**
     * Backing data shared by the adapter and every holder; it is created in initData, so it exists
     * before any loadData callback runs.
     */
    List<CommunityBean> communityList;

    /**
     * Swaps visibility between the placeholder and the list. It is called after every load outcome
     * and after a delete, so the placeholder also appears when a first load fails.
     */
    final void updateEmptyState() {
        if (communityList.size() == 0) {
            noDataImg.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataImg.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after initViews because it uses recyclerView. Setting page to 1 makes the first
     * loadData behave as a refresh.
     */
    private void initData() {
        setTitleText("我的动态");
        communityList = new ArrayList<>();
        adapter = new MCLArtAdpater();
        recyclerView.setAdapter(adapter);
        page = 1;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        recyclerView = findViewById(R.id.mcl_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        noDataImg = findViewById(R.id.no_data_img);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.mcl_refreshLayout);
        refreshLayout.setHeaderHeight(90.0f);
        refreshLayout.setDragRate(0.5f);
        // With auto load-more off, the next page is requested only when the user explicitly pulls
        // up.
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setRefreshHeader((RefreshHeader) new MyHeader(this));
        // Resetting to page 1 makes the success handler clear the list and turn load-more back on.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            page = 1;
            loadData();
        });
        // The page is raised before the request and lowered again by the failure and error
        // handlers, so a retry asks for the same page. Example: loading page 3 fails, page drops
        // back to 2, and the next pull-up requests 3 again.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> {
            page += 1;
            loadData();
        });
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("offset", page);
        // Exactly one of the three callbacks handles the reply. Each one must end the refresh or
        // load-more animation that matches the current page value, or the indicator keeps
        // spinning.
        RestHelper.queryWithTokenCallbacks("query_user_dynamic_list", map, new ISuccess() {
            @Override
            public void onSuccess(String response) {

                // For page 1 the old entries are cleared and any earlier "no more data" state is
                // reset before the new page is added.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    communityList.clear();
                    refreshLayout.setNoMoreData(false);
                } else {
                    refreshLayout.finishLoadMore();
                }

                JSONObject o = JSON.parseObject(response);
                // count is the server's total number of posts, compared below with how many have
                // been loaded so far.
                Integer count = o.getInteger("count");

                JSONArray array = o.getJSONArray("data_list");
                for (int i = 0; i < array.size(); i++) {
                    CommunityBean bean = JSON.parseObject(array.getJSONObject(i).toString(), CommunityBean.class);
                    // Every post parsed here gets type 2 before it is stored.
                    bean.type = 2;
                    communityList.add(bean);
                }

                // Load-more is turned off once the loaded total reaches count. Example: with count
                // 25, the pull-up that brings the list to 25 items sets no-more-data.
                if (communityList.size() >= count) {
                    refreshLayout.setNoMoreData(true);
                }
                MyCommunityList.this.adapter.notifyDataSetChanged();
                updateEmptyState();
            }
        }, new IFailure() {
            @Override
            public void onFailure() {
                // A failed first page leaves the existing list as it was; a failed later page
                // undoes the page increment.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    page -= 1;
                    refreshLayout.finishLoadMore();
                }
                updateEmptyState();
            }
        }, new IError() {
            @Override
            public void onError(int code, String msg) {
                // Handled like onFailure, but the server message is also logged.
                Log.e("------>>", msg);
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    page -= 1;
                    refreshLayout.finishLoadMore();
                }
                updateEmptyState();
            }
        });
    }

    /**
     * The order matters: initViews finds the views, initData attaches the adapter and sets the
     * page, and only then does loadData start the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_community_list);
        initViews();
        initData();
        loadData();
    }

    /**
     * Reads communityList directly with no copy, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    class MCLArtAdpater extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

        private MCLArtAdpater() {
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
            holder.bind(position);
        }


        @Override
        public int getItemCount() {
            return communityList.size();
        }

        @NonNull
        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_cell, parent, false);
            return new MCLItemViewHolder(itemView);
        }

        /**
         * One holder per row. Its three clickable views share a single onClick that branches on
         * the view id.
         */
        class MCLItemViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

            public ConstraintLayout itemLayout;
            public RoundImage face;
            public TextView userName;
            public TextView sendTime;
            public TextView content;
            public TextView commentCount;
            public ImageView likeIcon;
            public TextView likeCount;

            public NineGridlayout imageGrid;

            public ConstraintLayout praiseLayout;
            public ConstraintLayout deleteBtn;


            public MCLItemViewHolder(@NonNull View itemView) {
                super(itemView);

                itemLayout = itemView.findViewById(R.id.icc_layout);
                face = itemView.findViewById(R.id.icc_face);
                userName = itemView.findViewById(R.id.icc_user_name);
                sendTime = itemView.findViewById(R.id.icc_send_time);
                content = itemView.findViewById(R.id.icc_content);
                commentCount = itemView.findViewById(R.id.icc_pl_txt);
                likeIcon = itemView.findViewById(R.id.icc_dz_img);
                likeCount = itemView.findViewById(R.id.icc_dz_txt);

                imageGrid = itemView.findViewById(R.id.grid_image);

                itemLayout.setOnClickListener(this);

                praiseLayout = itemView.findViewById(R.id.icc_layout3);
                praiseLayout.setOnClickListener(this);

                deleteBtn = itemView.findViewById(R.id.icc_delete_btn);
                deleteBtn.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // While the list is changing, the position can be NO_POSITION; returning early
                // avoids indexing the list with -1.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The post taken here is captured by the async callbacks below, so they act on
                // this object even if rows move before the server answers.
                CommunityBean bean = communityList.get(getAdapterPosition());
                if (view.getId() == R.id.icc_layout) {
                    // Passes the post id along with its current like count and like flag to the
                    // detail screen.
                    Intent intent = new Intent(context, CommunityDetails.class);
                    intent.putExtra(AppStr.idKey, bean.getId());
                    intent.putExtra("dzCount", bean.getTotal_praise());
                    intent.putExtra("dzFlag", bean.isIs_praise());
                    context.startActivity(intent);
                } else if (view.getId() == R.id.icc_layout3) {
                    //点赞动作
                    Map<String, Object> map = new HashMap<>();
                    map.put("talk_id", bean.getId());
                    map.put("user_id", bean.getUser_id());

                    // The request identifies the post by talk_id and its author by user_id.
                    RestHelper.mutateWithCallbacks("user_dynamic_praise", map, new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            // On success the like flag is flipped locally and the count changes by
                            // one, without asking the server again. Example: flag false with count
                            // 4 becomes true with count 5.
                            bean.setIs_praise(!bean.isIs_praise());
                            if (bean.isIs_praise()) {
                                bean.setTotal_praise(bean.getTotal_praise() + 1);
                                ToastyUtil.showShortIconToastStyle4(context, "已点赞");
                            } else {
                                bean.setTotal_praise(bean.getTotal_praise() - 1);
                                ToastyUtil.showShortIconToastStyle4(context, "已取消");
                            }
                            // Redraws only this holder's like icon and count; the adapter is not
                            // notified.
                            updateLikeState(bean);
                        }
                    }, new IFailure() {
                        @Override
                        public void onFailure() {
                        }
                    }, new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            ToastyUtil.showShortIconToastStyle2(MyCommunityList.this, msg);
                        }
                    });
                } else if (view.getId() == R.id.icc_delete_btn) {
                    // The delete request is sent only after the user confirms in the dialog.
                    DialogUtils.showConfirmDialog(context, dialog -> {
                        Map<String, Object> map = new HashMap<>();
                        // The post is named by its id under the operation type "dynamic".
                        map.put("oper_type", "dynamic");
                        map.put("delete_id", bean.getId());
                        RestHelper.mutateWithCallbacks("community_delete_operation", map, new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                ToastyUtil.showShortIconToast(context, "已删除!");
                                // The post captured at tap time is removed by identity, not by
                                // the holder's position when the server answers.
                                communityList.remove(bean);
                                // The whole list is redrawn, then the placeholder is shown if that
                                // was the last post.
                                MyCommunityList.this.adapter.notifyDataSetChanged();
                                MyCommunityList.this.updateEmptyState();
                            }
                        }, new IFailure() {
                            @Override
                            public void onFailure() {
                                ToastyUtil.showShortIconToastStyle2(context, "删除失败!");
                            }
                        }, new IError() {
                            @Override
                            public void onError(int code, String msg) {
                                ToastyUtil.showShortIconToastStyle2(context, msg);
                            }
                        });
                    });
                }
            }

            /**
             * Fills the row from communityList at the given position. The delete button is always
             * made visible.
             */
            @Override
            public void bind(int position) {

                if (position > communityList.size()) {
                    return;
                }

                CommunityBean bean = communityList.get(position);
                Glide.with(context).load(bean.getUser_profile()).error(R.mipmap.default_image).into(face);

                userName.setText(bean.getNick_name());
                sendTime.setText(bean.getPublish_time());
                if (bean.getContent() == null) {
                    content.setText("");
                } else {
                    content.setText(bean.getContent());
                }

                deleteBtn.setVisibility(View.VISIBLE);

                // imgs_url holds URLs separated by "|", which is escaped because split takes a
                // regex. Example: "a.jpg|b.jpg" gives two URLs, and an empty string hides the
                // grid.
                String imgArr[] = bean.getImgs_url().split("\\|");

                if (bean.getImgs_url().length() == 0) {
                    imageGrid.setVisibility(View.GONE);
                } else {
                    imageGrid.setVisibility(View.VISIBLE);

                    final ArrayList<String> imageUrls = new ArrayList<>();
                    for (String s : imgArr) {
                        imageUrls.add(s);
                    }

                    // A new grid adapter is built on each bind, backed by this row's own URL list.
                    imageGrid.setAdapter(new NineGridAdapter(context, imageUrls) {
                        @Override
                        public int getCount() {
                            return imageUrls.size();
                        }

                        @Override
                        public Object getItem(int position) {
                            return imageUrls.get(position);
                        }

                        @Override
                        public long getItemId(int position) {
                            return position;
                        }

                        @Override
                        public String getImageUrl(int position) {
                            return imageUrls.get(position);
                        }

                        @Override
                        public View getView(int position, View convertView) {
                            // A new rounded image view with a 5 dp corner radius is built for each
                            // cell instead of reusing convertView.
                            RoundAngleImageView imageView = new RoundAngleImageView(this.context);
                            int radius = ScreenUtils.dpToPx(this.context, 5.0f);
                            imageView.setRadius(radius, radius, radius, radius);

                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // All thumbnails share one transition name; the tag holds the cell
                            // index so the return mapping can find the cell later with
                            // findViewWithTag.
                            imageView.setTransitionName(this.context.getString(R.string.transition_name));//给imageView设置名称
                            imageView.setTag(position);//设置tag,方便后面点击图片获取它的position
                            imageView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.white));

                            try {
                                Glide.with(this.context).load(imageUrls.get(position))
                                        .error(R.mipmap.default_image)
                                        .placeholder(R.mipmap.empty_image)
                                        .transition(DrawableTransitionOptions.withCrossFade(500))
                                        .into(imageView);

                            } catch (Exception e) {
                            }
                            return imageView;
                        }
                    });

                    imageGrid.setOnItemClickListerner((view, imageIndex) -> {
                        final Activity currentAty = (Activity) this.context;
                        // Opens the preview at the tapped index with the row's full URL list.
                        UtilInstance.getInstance().previewImages(currentAty, imageIndex, imageUrls, 0, view);

                        // 从大图页返回时，把共享元素映射到对应的缩略图
                        ImageTranHelper.getInstance().addListener(new ImageTranHelper.OnActivityResultListener() {
                            @Override
                            public void onActivityResult(Activity currentActivity, int requestCode, Intent data) {
                                //点击获取imageView: 从当前Activity返回后生效
                                int imgPosition = data.getIntExtra("IMG_CURRENT_POSITION", -1);
                                View shareElemView = imageGrid.findViewWithTag(imgPosition);//点击的图片view
                                if (shareElemView != null) {
                                    ActivityCompat.setExitSharedElementCallback(currentActivity, new SharedElementCallback() {
                                        @Override
                                        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                                            // The default mapping is replaced so the return
                                            // animation goes to the thumbnail the preview ended
                                            // on. Example: opened at image 0, swiped to 2, the
                                            // animation returns to the cell tagged 2.
                                            names.clear();
                                            sharedElements.clear();
                                            names.add(ViewCompat.getTransitionName(shareElemView));
                                            sharedElements.put(Objects.requireNonNull(ViewCompat.getTransitionName(shareElemView)), shareElemView);

                                            // Right after one mapping, the exit callback is
                                            // replaced with an empty one so later exits do not
                                            // reuse this thumbnail.
                                            currentActivity.setExitSharedElementCallback(new android.app.SharedElementCallback() {
                                            });
                                        }
                                    });
                                }
                            }
                        });
                    });
                }

                // A missing comment count is shown as "0".
                if (bean.getTotal_comments() == null) {
                    commentCount.setText("0");
                } else {
                    commentCount.setText(bean.getTotal_comments() + "");
                }

                updateLikeState(bean);
            }

            /**
             * Shared by bind and by the like success handler; a missing like count is shown as "0"
             * and the icon follows the like flag.
             */
            private void updateLikeState(CommunityBean bean) {
                if (bean.getTotal_praise() == null) {
                    likeCount.setText("0");
                } else {
                    likeCount.setText(bean.getTotal_praise() + "");
                }

                if (bean.isIs_praise()) {
                    likeIcon.setImageResource(R.mipmap.ic_shequ_yidianza);
                } else {
                    likeIcon.setImageResource(R.mipmap.ic_shequ_dianza);
                }
            }
        }
    }
}
