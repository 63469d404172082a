/*
 * Binds each feed entry into one row: name, avatar, relative time, like state and count, role
 * badges, title, a composed content text, up to three theme slots, address, a share card, an image
 * grid, a video cover and counters. convert drives each row, calling bindThemes and bindMedias,
 * and then attaches the static nested listeners unless listType is 7; each listener holds the
 * adapter and the row's model and starts an activity or posts an event when tapped. A like takes
 * two steps: PraiseClickListener redraws the row's like views at once and sends the request
 * through the adapter's presenter, and onDianZanResult later flips IsThumb and the count in the
 * shared dataList at that position.
 */
package britenex.sleep.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.sleep.R;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.activity.OtherUserCenterActivity;
import britenex.sleep.adapter.NineGridAdapter;
import britenex.sleep.dynamic.activity.VideoPlayActivity2;
import britenex.sleep.dynamic.constants.DynamicsConstant;
import britenex.sleep.dynamic.model.MediasItem;
import britenex.sleep.dynamic.present.DZDynamicPresenter;
import britenex.sleep.dynamic.view.DynamicDianzanPView;
import britenex.sleep.entity.DynamicListModel;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.MediasItemModel;
import britenex.sleep.entity.Song;
import britenex.sleep.entity.ThemeModel;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.manage.ImageLoadingManage;
import britenex.sleep.utils.ActivityUtil;
import britenex.sleep.utils.Common;
import britenex.sleep.utils.FaceConversionUtil;
import britenex.sleep.utils.GlideRoundTransform;
import britenex.sleep.utils.RelativeDateFormat;
import britenex.sleep.utils.Utils;
import britenex.sleep.view.NineGridlayout;

import com.google.gson.Gson;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Binds DynamicListModel items into feed rows. It is also the like presenter's view, so like
 * results come back through onDianZanResult. listType changes the row: 4 drops the topic prefix,
 * 5 adds the report button and review status, 1 adds the recommend flag, and 7 attaches no click
 * listeners.
 */
public class DynamicListAdapter extends SuperBaseAdapter implements DynamicDianzanPView {

    /**
     * Replaced in the constructor by the caller's list; onDianZanResult indexes it with the
     * adapter position that PraiseClickListener captured when the row was bound.
     */
    private List<DynamicListModel> dataList = new ArrayList<>();
    Context context;
    DZDynamicPresenter presenter;
    private Activity activity;
    /**
     * The default of 3 is overwritten in the constructor; convert and bindMedias only test for 1,
     * 4, 5 and 7, so every other value binds like 3.
     */
    private int listType = 3;
    private DynamicAdapterLister listener;

    public DynamicListAdapter(Context context, List<DynamicListModel> data, int listType, Activity activity) {
        super(context, data);
        // dataList holds the caller's list itself, not a copy, so onDianZanResult edits the
        // caller's items by position.
        dataList = data;
        this.context = context;
        this.listType = listType;
        // Each adapter gets its own presenter, pointed back at this adapter, so like results for
        // its rows arrive in onDianZanResult.
        presenter = new DZDynamicPresenter(this.context);
        presenter.setView(this);
        this.activity = activity;
    }

    public final void setListener(DynamicAdapterLister listener) {
        this.listener = listener;
    }

    @Override
    protected final int getItemViewLayoutId(int position, Object item) {
        // Every row inflates this one layout and rows are recycled, so convert sets visibility on
        // both branches of each optional view; otherwise a row could keep views shown for an
        // earlier item.
        return R.layout.shenghuo_dynamic_item;
    }

    /**
     * Only isThumbs decides whether anything changes; close is not read. The new state is derived
     * from the model, not from what was sent. IsThumb 1 becomes 0 with TotalThumbs minus one, and
     * any other value becomes 1 with plus one. For example, IsThumb 0 and TotalThumbs 9 becomes
     * IsThumb 1 and 10. This matches the request, because PraiseClickListener sends the opposite
     * of the current IsThumb and leaves the model untouched. No redraw is requested here: the row
     * already shows the new state, and the model catches up for the next bind. A stale position
     * throws, and ExCatch reports it.
     */
    @Override
    public final void onDianZanResult(boolean isThumbs, boolean close, final int position) {
        // 根据IsThumb确认当前点赞还是取消点赞 0：取消 1：点赞
        if (isThumbs) {
            try {
                int isThumb;
                if (dataList.get(position).getIsThumb() == 1) {
                    isThumb = 0;
                } else {
                    isThumb = 1;
                }
                if (isThumb == 1) {
                    dataList.get(position).setTotalThumbs(dataList.get(position).getTotalThumbs() + 1);
                } else {
                    dataList.get(position).setTotalThumbs(dataList.get(position).getTotalThumbs() - 1);
                }
                dataList.get(position).setIsThumb(isThumb);

            } catch (Exception e) {
                ExCatch.reportException(e);
            }

        }

    }

    @Override
    protected final void convert(BaseViewHolder helper, Object item, final int position) {

        // The cast runs before the try, so an item that is not a DynamicListModel throws out of
        // convert instead of being reported through ExCatch.
        final DynamicListModel dynamicModel = (DynamicListModel) item;
        try {
            // 昵称
            helper.setText(R.id.item_name_tv, Utils.getNonEmptyString(dynamicModel.getName()));
            // 头像
            if (!"".equals(dynamicModel.getFaceImageCode()) && dynamicModel.getFaceImageCode() != null) {
                ImageLoadingManage.loadUrlImageWithTransform(context, dynamicModel.getFaceImageCode(), (ImageView) helper.getView(R.id.item_head_riv), new GlideRoundTransform(context, 5));
            } else {
                helper.setImageResource(R.id.item_head_riv, R.drawable.default_avator);
            }
            // 时间
            helper.setText(R.id.timer_tv, RelativeDateFormat.formatRelativeTime(context, dynamicModel.getCreateTime()));
            // 是否点过赞 0：取消 1：点赞
            helper.getView(R.id.praise_flag_iv).setTag(dynamicModel);
            if (dynamicModel.getIsThumb() == 1) {
                ((ImageView) helper.getView(R.id.praise_flag_iv)).setImageResource(R.drawable.praise_select);
                helper.setTextColor(R.id.praise_count_tv, R.color.praise_count_seled_color);
            } else {
                helper.setTextColor(R.id.praise_count_tv, R.color.praise_count_color);
                ((ImageView) helper.getView(R.id.praise_flag_iv)).setImageResource(R.drawable.praise_unselect);
            }
            // 点赞数
            helper.setText(R.id.praise_count_tv, Utils.formatNumberWan(context, dynamicModel.getTotalThumbs()));

            // 角色标识
            ImageView masterView = (ImageView) helper.getView(R.id.master_flag);
            ImageView jingyinSMG = (ImageView) helper.getView(R.id.is_jingyingsmg_role_iv);
            // The temple badge and the master badge are independent, so a row can show both.
            if (dynamicModel.getIsTempleAuth() > 0) {
                jingyinSMG.setVisibility(View.VISIBLE);
            } else {
                jingyinSMG.setVisibility(View.GONE);
            }
            // The master badge shows when either IsMasterAuth or IsMaster is positive, and it is
            // hidden only when both are zero or negative.
            if (dynamicModel.getIsMasterAuth() > 0) {
                masterView.setVisibility(View.VISIBLE);

            } else {
                if (dynamicModel.getIsMaster() > 0) {
                    // 是大师
                    masterView.setVisibility(View.VISIBLE);
                } else {
                    masterView.setVisibility(View.GONE);
                }
            }

            // 标题
            if (!TextUtils.isEmpty(dynamicModel.title)) {
                helper.setText(R.id.item_title_name_tv, dynamicModel.title);
                helper.setVisible(R.id.item_title_name_tv, true);
            } else {
                helper.setVisible(R.id.item_title_name_tv, false);
            }
            // 内容
            try {
                // A topic becomes a "#topic#  " prefix, and listType 4 blanks it so no prefix is
                // added. A topic longer than 14 characters is cut first: a 20-character topic
                // keeps 14 characters plus "...", giving 17, and then 21 with the two hashes,
                // before the two trailing spaces.
                String topicContent = Utils.getNonEmptyString(dynamicModel.getTopicContents());
                if (listType == 4) {
                    topicContent = "";
                }
                if (!TextUtils.isEmpty(topicContent) && topicContent.length() > 14) {

                    topicContent = topicContent.substring(0, 14) + "...";
                }
                // Separator placed between the poster's own words and the quoted original in a
                // shared post; its length counts toward the span offsets below.
                String centerStr = "  //" + context.getString(R.string.share_dynamic) + " ";
                SpannableString from;

                ForegroundColorSpan colorError = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.third_color));


                // A post is treated as a share only when the share object and its source user name
                // are both non-null; otherwise the plain branch below builds the text.
                if (dynamicModel.getShareObject() != null && dynamicModel.getShareObject().getShareFromUserName() != null) {
                    String myContent = Utils.nullToEmpty(dynamicModel.getContents());
                    // The poster's own text is capped at 25 characters: a 30-character text
                    // becomes its first 25 plus "...   ", 31 in all, while shorter text just gains
                    // three spaces, so the separator never touches the words.
                    if (myContent.length() > 25) {
                        myContent = myContent.substring(0, 25) + "...   ";
                    } else {
                        myContent = myContent + "   ";
                    }
                    myContent = Utils.getNonEmptyString(myContent);

                    String oldContent = Utils.getNonEmptyString(Utils.nullToEmpty(dynamicModel.getShareObject().getShareFromContents()));
                    String rfUserName = Utils.getNonEmptyString(dynamicModel.getShareObject().getShareFromUserName());
                    // Without a source name there is no "name: " label and no colored span; only
                    // the text and the separator remain.
                    if (!TextUtils.isEmpty(rfUserName)) {
                        rfUserName = rfUserName + ": ";
                        if (!TextUtils.isEmpty(topicContent)) {
                            topicContent = "#" + topicContent + "#";
                            topicContent = topicContent + "  ";
                            from = new SpannableString(topicContent + myContent + centerStr + rfUserName + oldContent);
                            // The span start is the sum of the lengths of the pieces before the
                            // name. With a "#ab#  " prefix of 6, an own text "hi   " of 5, and a
                            // share_dynamic string of 4 (centerStr 4 + 4 + 1 = 9), the start is
                            // 20. The span then covers the name plus ": ", so only the source
                            // user's label takes the third color.
                            int startIndex = topicContent.length() + myContent.length() + centerStr.length();
                            from.setSpan(colorError, startIndex, startIndex + rfUserName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else {
                            // The same offset without a topic prefix: the length of the own text
                            // plus the length of the separator.
                            from = new SpannableString(myContent + centerStr + rfUserName + oldContent);
                            int startIndex = myContent.length() + centerStr.length();
                            from.setSpan(colorError, startIndex, startIndex + rfUserName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }

                    } else {
                        if (!TextUtils.isEmpty(topicContent)) {
                            topicContent = "#" + topicContent + "#";
                            topicContent = topicContent + "  ";
                            from = new SpannableString(topicContent + myContent + centerStr + oldContent);

                        } else {
                            from = new SpannableString(myContent + centerStr + oldContent);

                        }

                    }

                } else {
                    // In this unshared branch only, FaceConversionUtil adds its face spans to the
                    // text; the shared branch above leaves its string without them.
                    String contentStr = Utils.getNonEmptyString(dynamicModel.getContents());
                    if (contentStr == null) {
                        contentStr = "";
                    }
                    if (!TextUtils.isEmpty(topicContent)) {
                        topicContent = "#" + topicContent + "#";
                        topicContent = topicContent + "  ";
                        from = new SpannableString(topicContent + contentStr);
                        FaceConversionUtil.getInstance().addFaces(context, from);
                    } else {
                        from = new SpannableString(contentStr);
                        FaceConversionUtil.getInstance().addFaces(context, from);
                    }


                }
                // Visibility depends on the post's own Contents, not on the built string, so a
                // share with empty own text hides the whole view even though the quoted original
                // was composed. LinkMovementMethod lets clickable spans inside the text react to
                // taps.
                if (!TextUtils.isEmpty(dynamicModel.getContents())) {
                    TextView contentTV = (TextView) helper.getView(R.id.item_content_tv);
                    contentTV.setMovementMethod(LinkMovementMethod.getInstance());
                    helper.setText(R.id.item_content_tv, from);
                    helper.setVisible(R.id.item_content_tv, true);
                } else {
                    helper.setVisible(R.id.item_content_tv, false);
                }

            } catch (Exception e) {
                ExCatch.reportException(e);
            }
            // 话题
            bindThemes(helper, dynamicModel);
            // 地址
            if (!TextUtils.isEmpty(dynamicModel.getAddress())) {
                helper.setText(R.id.location_tv, Utils.getNonEmptyString(dynamicModel.getAddress()));
                helper.setVisible(R.id.location_tv, true);
            } else {
                helper.setVisible(R.id.location_tv, false);
            }
            // 动态分享内容
            boolean isCanClick = dynamicModel.getTypeId() != 0;
            if (isCanClick) {
                helper.setVisible(R.id.dynamic_music_layout, true);
                boolean disC = dynamicModel.getTypeId() == 100;
                if (disC) {
                    helper.setVisible(R.id.dynamic_music_type_tv, false);
                } else {
                    helper.setVisible(R.id.dynamic_music_type_tv, true);
                }
                helper.setText(R.id.dynamic_music_type_tv, DynamicsConstant.getTypeName(context, dynamicModel.getTypeId()));

                try {
                    String title = "";
                    String login = "";
                    dynamicModel.getTypeId();
                    int whatType = dynamicModel.getTypeId();

                    // Only type 10 fills the title and the singer, read from the share object's
                    // map under "Title" and "Singer"; types 100, 24 and any other leave both
                    // empty. The Gson round trip only decides whether the map is read. A share
                    // object that is not a Map, or a value that is not a String, throws here and
                    // is reported without leaving the row half bound.
                    switch (whatType) {
                        case 10:
                            //分享音乐
                            Object object = dynamicModel.getShareObject().getObj();
                            Gson gson = new Gson();
                            String o = gson.toJson(object);
                            Song song = gson.fromJson(o, Song.class);
                            if (song != null) {
                                title = getMapString(dynamicModel.getShareObject().getObj(), "Title");
                                login = getMapString(dynamicModel.getShareObject().getObj(), "Singer");
                            }
                            break;
                        case 100:
                            break;
                        case 24:
                            break;
                    }
                    helper.setText(R.id.dynamic_music_login_tv, Utils.getNonEmptyString(login));
                    // 音乐标题
                    SpannableString from1 = new SpannableString(Utils.getNonEmptyString(title));
                    FaceConversionUtil.getInstance().addFaces(context, from1);
                    helper.setText(R.id.dynamic_music_title_tv, from1);

                    // 音乐图片
                    ImageView musicIv = (ImageView) helper.getView(R.id.dynamic_music_iv);
                    // The cover is always the bundled default music icon with 4-pixel rounded
                    // corners; nothing from the share data selects the image.
                    ImageLoadingManage.loadTransformedResource(context, R.drawable.music_icon_default, musicIv, new GlideRoundTransform(context, 4));
                } catch (Exception e) {
                    ExCatch.reportException(e);
                }
                // 点击事件
                if (listType != 7) {
                    // The card listener is only attached outside listType 7, like every other
                    // listener in convert.
                    helper.getView(R.id.dynamic_music_layout).setOnClickListener(new ShareCardClickListener(this, dynamicModel));
                }
            } else {

                helper.setVisible(R.id.dynamic_music_layout, false);
                helper.setVisible(R.id.dynamic_music_type_tv, false);
            }

            // 动态图片
            bindMedias(helper, dynamicModel);

            // 评论数
            if (dynamicModel != null) {
                helper.setText(R.id.praise_comment_count_tv, Utils.formatNumberWan(context, dynamicModel.getTotalComments()));
            }
            // 分享
            if (dynamicModel != null) {
                // The comment and share counters go through formatNumberWan, as the like count
                // does, so large totals are shortened the same way.
                helper.setText(R.id.repeat_count_tv, Utils.formatNumberWan(context, dynamicModel.getTotalShares()));
                if (dynamicModel.getIsDel() == 0) {
                    helper.setVisible(R.id.ll_delete, false);
                } else {
                    helper.setVisible(R.id.ll_delete, false);
                }
            }
            // 视频封面图，

            try {
                // The video cover needs exactly one media entry of type 3; a post with several
                // entries, even if the first is a video, gets no cover. In listType 5 the review
                // status appears only on such video rows: IsDel 2 shows expert_sh_error, 3 shows
                // expert_replying, and anything else hides it.
                if (dynamicModel.getMedias() != null && dynamicModel.getMedias().size() == 1 && dynamicModel.getMedias().get(0).getTypeId() == 3) {

                    helper.setVisible(R.id.video_playC_rl, true);
                    ImageView videoIv = (ImageView) helper.getView(R.id.video_playstate_iv);
                    ImageLoadingManage.loadImageWithErrorIcon(context, dynamicModel.getMedias().get(0).getThumbnailUrl(), videoIv);

                    // The tap opens the first media entry, which this condition guarantees exists.
                    if (listType != 7) {
                        helper.getView(R.id.video_playC_rl).setOnClickListener(new VideoClickListener(this, dynamicModel));
                    }
                    if (listType == 5) {
                        if (dynamicModel.getIsDel() == 2) {
                            helper.setVisible(R.id.status_tv, true);
                            helper.setText(R.id.status_tv, context.getString(R.string.expert_sh_error));
                        } else if (dynamicModel.getIsDel() == 3) {
                            helper.setVisible(R.id.status_tv, true);
                            helper.setText(R.id.status_tv, context.getString(R.string.expert_replying));
                        } else {
                            helper.setVisible(R.id.status_tv, false);
                        }
                    } else {
                        helper.setVisible(R.id.status_tv, false);
                    }
                } else {
                    helper.setVisible(R.id.video_playC_rl, false);
                    helper.setVisible(R.id.status_tv, false);
                }

            } catch (Exception e) {
                ExCatch.reportException(e);
            }


            // With listType 7 no listener is set anywhere in the row, so the row is display only.
            // Listeners are rebuilt on every bind, so each one holds the model currently shown in
            // the row.
            if (listType != 7) {
                // 头像
                helper.getView(R.id.item_head_riv).setOnClickListener(new HeadClickListener(this, dynamicModel));
                // 姓名
                helper.getView(R.id.item_name_tv).setOnClickListener(new NameClickListener(this, dynamicModel));

                // 赞
                helper.getView(R.id.praise_ll).setOnClickListener(new PraiseClickListener(this, dynamicModel, position, helper));

                // 评论
                helper.getView(R.id.praise_comment_ll).setOnClickListener(new CommentClickListener(this, dynamicModel));
                // 内容
                helper.getView(R.id.item_content_tv).setOnClickListener(new ContentClickListener(this, dynamicModel));
                // 主题
                helper.getView(R.id.ll_theme).setOnClickListener(new ThemeClickListener(this, dynamicModel));
                // 删除
                helper.getView(R.id.ll_delete).setOnClickListener(new DeleteClickListener(this));
                // The report listener is attached for every listType except 7, but the button is
                // only made visible for listType 5 below.
                helper.getView(R.id.ll_report).setOnClickListener(new ReportClickListener(this, dynamicModel));
            }

            if (listType == 5) {
                helper.setVisible(R.id.ll_report, true);
            } else {
                helper.setVisible(R.id.ll_report, false);
            }

            // 推荐标识
            if (listType == 1) {
                // The recommend flag is considered only in listType 1, and even there only when
                // IsRecommand is exactly 1.
                if (dynamicModel.getIsRecommand() == 1) {
                    helper.setVisible(R.id.recommend_flag_iv, true);
                } else {
                    helper.setVisible(R.id.recommend_flag_iv, false);
                }
            } else {
                helper.setVisible(R.id.recommend_flag_iv, false);
            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }


    }


    /**
     * The grid is used only when the first media entry has type 1. Every entry is then copied into
     * a MediasItem with its file URL as both thumbnail and path and its index as the id; three
     * images give ids "0", "1" and "2". The same list backs both the grid adapter and the tap
     * handler, so a tap's index matches the viewer's list.
     */
    private void bindMedias(BaseViewHolder helper, final DynamicListModel dynamicModel) {
        try {
            if (dynamicModel.getMedias() != null && dynamicModel.getMedias().size() > 0 && dynamicModel.getMedias().get(0).getTypeId() == 1) {
                final List<MediasItem> items = new ArrayList<>();
                for (int i = 0; i < dynamicModel.getMedias().size(); i++) {
                    MediasItem item = new MediasItem();
                    item.thumbnailPath = dynamicModel.getMedias().get(i).getFileUrl();
                    item.mediaType = 1;
                    item.mediaPath = dynamicModel.getMedias().get(i).getFileUrl();
                    item.itemId = i + "";
                    items.add(item);
                }

                NineGridlayout nineGrid = (NineGridlayout) helper.getView(R.id.picture_ngv);
                if (listType != 7) {
                    // Outside listType 7 a tap on a cell opens the image viewer at that cell's
                    // index.
                    nineGrid.setOnItemClickListerner(new GridImageClickListener(this, items));
                }
                nineGrid.setAdapter(new MediaGridAdapter(this, context, items, items));

                helper.setVisible(R.id.picture_ngv, true);
            } else {
                helper.setVisible(R.id.picture_ngv, false);
            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    /**
     * Themes fill three fixed slots by index. Index 0 writes slot 1 and makes slots 2 and 3
     * INVISIBLE, which keeps their space and clears slots shown for a recycled row. Index 1 shows
     * slot 2. Every later index writes slot 3, so with four themes slot 3 ends up showing the
     * fourth. The count text is the participant total followed by the times string.
     */
    private void bindThemes(BaseViewHolder helper, final DynamicListModel dynamicModel) {
        try {
            if (dynamicModel.themeModels != null && dynamicModel.themeModels.size() > 0) {
                helper.setVisible(R.id.hot_theme_ll, true);
                for (int i = 0; i < dynamicModel.themeModels.size(); i++) {
                    ThemeModel themeModel = dynamicModel.themeModels.get(i);
                    if (i == 0) {
                        helper.setText(R.id.size_1, "#" + Utils.getNonEmptyString(themeModel.getContents()) + "#");
                        helper.setText(R.id.size_1_num, themeModel.getTotalParticipants() + context.getString(R.string.times));
                        ImageLoadingManage.loadImageWithFade(context, themeModel.getBgUrl(), (ImageView) helper.getView(R.id.size_1_iv));
                        helper.getView(R.id.size_2_ll).setVisibility(View.INVISIBLE);
                        helper.getView(R.id.size_3_ll).setVisibility(View.INVISIBLE);
                    } else if (i == 1) {
                        helper.setText(R.id.size_2, "#" + Utils.getNonEmptyString(themeModel.getContents()) + "#");
                        helper.setText(R.id.size_2_num, themeModel.getTotalParticipants() + context.getString(R.string.times));
                        ImageLoadingManage.loadImageWithFade(context, themeModel.getBgUrl(), (ImageView) helper.getView(R.id.size_2_iv));
                        helper.setVisible(R.id.size_2_ll, true);
                    } else {
                        helper.setText(R.id.size_3, "#" + Utils.getNonEmptyString(themeModel.getContents()) + "#");
                        helper.setText(R.id.size_3_num, themeModel.getTotalParticipants() + context.getString(R.string.times));
                        ImageLoadingManage.loadImageWithFade(context, themeModel.getBgUrl(), (ImageView) helper.getView(R.id.size_3_iv));
                        helper.setVisible(R.id.size_3_ll, true);
                    }
                }

            } else {
                helper.setVisible(R.id.hot_theme_ll, false);

            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }


    /**
     * Raw cast: a non-Map object or a non-String value throws ClassCastException, and a missing
     * key returns null, which convert passes through getNonEmptyString.
     */
    private static String getMapString(Object map, String key) {
        return (String) ((Map) map).get(key);
    }

    static class HeadClickListener implements View.OnClickListener {

        final DynamicListAdapter adapter;
        final DynamicListModel model;

        HeadClickListener(DynamicListAdapter adapter, DynamicListModel model) {
            this.adapter = adapter;
            this.model = model;
        }


        @Override
        public void onClick(View view) {
            // Opens the poster's user center and passes the code, name and face image as extras,
            // so the page can show the header before loading more.
            adapter.context.startActivity(new Intent(adapter.context, OtherUserCenterActivity.class).putExtra("user_code", model
                    .getCode()).putExtra("user_name", model.getName()).putExtra("user_face_image", model
                    .getFaceImageCode()));
        }
    }

    static class NameClickListener implements View.OnClickListener {

        final DynamicListAdapter adapter;
        final DynamicListModel model;

        NameClickListener(DynamicListAdapter adapter, DynamicListModel model) {
            this.adapter = adapter;
            this.model = model;
        }


        @Override
        public void onClick(View view) {
            // Same target and extras as the avatar tap, so the name and the avatar behave alike.
            adapter.context.startActivity(new Intent(adapter.context, OtherUserCenterActivity.class).putExtra("user_code", model
                    .getCode()).putExtra("user_name", model.getName()).putExtra("user_face_image", model
                    .getFaceImageCode()));
        }
    }

    static class PraiseClickListener implements View.OnClickListener {

        final DynamicListAdapter adapter;
        final DynamicListModel model;
        final int position;
        final BaseViewHolder holder;

        PraiseClickListener(DynamicListAdapter adapter, DynamicListModel model, int position, BaseViewHolder holder) {
            this.adapter = adapter;
            this.model = model;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // A guest gets a toast and the login screen instead; no request is sent and the row is
            // left unchanged.
            boolean flag = UserInfo.isLogin();
            if (flag) {
                // Sends the opposite of the current IsThumb. The model is not changed here;
                // onDianZanResult flips it when the presenter reports back.
                adapter.presenter.postDianZanDynamic(model.getId(), model
                        .getIsThumb() == 1 ? 0 : 1, position);
                // Unliking redraws at once with the unselected icon and the count minus one: 10
                // likes shows 9. The model is not touched, so the count shown and the model differ
                // until onDianZanResult runs.
                if (model.getIsThumb() == 1) {
                    holder.setTextColor(R.id.praise_count_tv, R.color.praise_count_color);
                    ((ImageView) holder.getView(R.id.praise_flag_iv)).setImageResource(R.drawable.praise_unselect);
                    holder.setText(R.id.praise_count_tv, Utils.formatNumberWan(adapter.context, model
                            .getTotalThumbs() - 1));
                } else {
                    // Liking shows the count plus one, so 9 likes shows 10, and swaps the flag
                    // icon for size_70_iv.
                    holder.getView(R.id.size_70_iv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.praise_flag_iv).setVisibility(View.GONE);
                    holder.setTextColor(R.id.praise_count_tv, R.color.praise_count_seled_color);
                    holder.setText(R.id.praise_count_tv, Utils.formatNumberWan(adapter.context, model
                            .getTotalThumbs() + 1));
                    // While liking, size_70_iv replaces the flag for 1000 ms, and then PraiseFlagRestorer restores
                    // it.
                    Handler handler = new Handler();
                    handler.postDelayed(new PraiseFlagRestorer(this), 1000L);
                }
            } else {
                Toast.makeText(adapter.context, adapter.context.getString(R.string.loign_first), Toast.LENGTH_SHORT).show();
                ActivityUtil.startActivity(adapter.context, LoginActivity.class);
            }
        }

    }

    static class PraiseFlagRestorer implements Runnable {

        final PraiseClickListener listener;

        PraiseFlagRestorer(PraiseClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // Visibility is restored in every case. The selected icon is set only if the tag still
            // holds this listener's model; if the row was rebound to another item within the
            // delay, convert has already set that item's icon and it is left alone.
            listener.holder.getView(R.id.praise_flag_iv).setVisibility(View.VISIBLE);
            listener.holder.getView(R.id.size_70_iv).setVisibility(View.GONE);
            if (listener.holder.getView(R.id.praise_flag_iv).getTag() == listener.model) {
                ((ImageView) listener.holder.getView(R.id.praise_flag_iv)).setImageResource(R.drawable.praise_select);
            }
        }

    }

    static class CommentClickListener implements View.OnClickListener {

        final DynamicListAdapter adapter;
        final DynamicListModel model;

        CommentClickListener(DynamicListAdapter adapter, DynamicListModel model) {
            this.adapter = adapter;
            this.model = model;
        }


        @Override
        public void onClick(View view) {
            // The whole model goes to the detail screen under "dynamic_data", so the detail screen
            // opens with the data already on the row and does not need another lookup first.
            Bundle bundle = new Bundle();
            bundle.putSerializable("dynamic_data", model);
            ActivityUtil.startActivity(adapter.context, DynamicDetailActivity.class, bundle);
        }
    }

    static class ContentClickListener implements View.OnClickListener {

        final DynamicListAdapter adapter;
        final DynamicListModel model;

        ContentClickListener(DynamicListAdapter adapter, DynamicListModel model) {
            this.adapter = adapter;
            this.model = model;
        }


        @Override
        public void onClick(View view) {
            // A tap on the content text opens the same detail screen as the comment button, with
            // the same bundle key.
            Bundle bundle = new Bundle();
            bundle.putSerializable("dynamic_data", model);
            ActivityUtil.startActivity(adapter.context, DynamicDetailActivity.class, bundle);
        }
    }

    static class ThemeClickListener implements View.OnClickListener {

        final DynamicListAdapter adapter;
        final DynamicListModel model;

        ThemeClickListener(DynamicListAdapter adapter, DynamicListModel model) {
            this.adapter = adapter;
            this.model = model;
        }


        @Override
        public void onClick(View view) {
            // The theme area also opens the post detail with the same model, not a theme page.
            Bundle bundle = new Bundle();
            bundle.putSerializable("dynamic_data", model);
            ActivityUtil.startActivity(adapter.context, DynamicDetailActivity.class, bundle);
        }
    }

    static class DeleteClickListener implements View.OnClickListener {

        final DynamicListAdapter adapter;

        DeleteClickListener(DynamicListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
        }
    }

    static class ReportClickListener implements View.OnClickListener {

        final DynamicListAdapter adapter;

        final DynamicListModel model;

        ReportClickListener(DynamicListAdapter adapter, DynamicListModel model) {
            this.adapter = adapter;
            this.model = model;
        }

        @Override
        public void onClick(View view) {
            // Posts the model to the default EventBus with code 276; whichever subscriber is
            // registered for that code handles the report, and the adapter itself does nothing
            // more.
            EventBus.getDefault().post(new EventBusMessage(276, model));
        }

    }

    static class GridImageClickListener implements NineGridlayout.OnItemClickListerner {

        final DynamicListAdapter adapter;
        final List items;

        GridImageClickListener(DynamicListAdapter adapter, List items) {
            this.adapter = adapter;
            this.items = items;
        }

        @Override
        public void onItemClick(View view, int i) {
            // Builds the list of media paths on each tap, so the viewer always gets every image of
            // the post, opened at the tapped index i.
            ArrayList<String> arraylist = new ArrayList<>();
            for (int j = 0; j < items.size(); j++)
                arraylist.add(((MediasItem) items.get(j)).mediaPath);

            Common.showImages(adapter.context, i, arraylist);
        }
    }

    static class MediaGridAdapter extends NineGridAdapter {

        final DynamicListAdapter adapter;
        final List items;

        /**
         * The list goes to NineGridAdapter and is also kept as items; every override below reads
         * items.
         */
        MediaGridAdapter(DynamicListAdapter adapter, Context context, List list, List items) {
            super(context, list);
            this.adapter = adapter;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getImageUrl(int i) {
            return ((MediasItem) items.get(i)).mediaPath;
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is just the index, matching the itemId strings set in bindMedias.
            return (long) i;
        }

        @Override
        public View getView(int i, View view) {
            // A new ImageView is made on each call and the view argument is not reused. It is
            // center-cropped on the window background color while the image loads with 5-pixel
            // rounded corners.
            ImageView imageview = new ImageView(context);
            imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageview.setBackgroundColor(ContextCompat.getColor(context,
                    R.color.win_background));
            ImageLoadingManage.loadUrlImageWithTransform(adapter.context, ((MediasItem) items.get(i)).mediaPath,
                                                       imageview,
                                                       new GlideRoundTransform(adapter.context, 5));
            return imageview;
        }
    }

    static class VideoClickListener implements android.view.View.OnClickListener {

        final DynamicListAdapter adapter;
        final DynamicListModel model;

        VideoClickListener(DynamicListAdapter adapter, DynamicListModel model) {
            this.adapter = adapter;
            this.model = model;
        }

        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            MediasItem mediastItem = new MediasItem();
            // Only the first media entry is played, with its thumbnail passed along; video_choose
            // false is sent to the player with the item.
            mediastItem.mediaPath = model.getMedias().get(0).getFileUrl();
            mediastItem.thumbnailPath = model.getMedias().get(0).getThumbnailUrl();
            bundle.putSerializable("video_data", mediastItem);
            bundle.putBoolean("video_choose", false);
            ActivityUtil.startActivity(adapter.context, VideoPlayActivity2.class, bundle);
        }


    }

    static class ShareCardClickListener implements View.OnClickListener {

        final DynamicListAdapter adapter;
        final DynamicListModel model;

        ShareCardClickListener(DynamicListAdapter adapter, DynamicListModel model) {
            this.adapter = adapter;
            this.model = model;
        }

        @Override
        public void onClick(View view) {
            model.getTypeId();
        }
    }

}
