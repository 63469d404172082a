/*
 * Builds the header view of a post's detail screen and fills it from a DynamicDetailModel: author
 * avatar, name and badges, time, styled body text with topic and repost spans, address, a type
 * card, an image grid or a single video, and a follow button. The constructor inflates the layout
 * and looks up each view once. bindData stores the model, fills every view and registers this
 * helper as the click listener, so it must run before any tap can reach onClick. onClick routes
 * taps by view id to the author's profile, to the listener given through setListener, or to a
 * background PostFollowPost. That task sends the follow flag, then writes the new state into the
 * shared model and redraws the button through updateFollowState.
 */
package britenex.sleep.dynamic.helper;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.activity.OtherUserCenterActivity;
import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.dynamic.DynamicDetailActivity;
import britenex.sleep.dynamic.constants.DynamicsConstant;
import britenex.sleep.dynamic.activity.VideoPlayActivity2;
import britenex.sleep.dynamic.model.MediasItem;
import britenex.sleep.entity.DtoSanskritSound;
import britenex.sleep.entity.DynamicDetailModel;
import britenex.sleep.entity.DynamicListModel;
import britenex.sleep.entity.MediasItemModel;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.manage.DialogManger;
import britenex.sleep.manage.ImageLoadingManage;
import britenex.sleep.utils.ActivityUtil;
import britenex.sleep.utils.Common;
import britenex.sleep.utils.FaceConversionUtil;
import britenex.sleep.utils.GlideRoundTransform;
import britenex.sleep.utils.RelativeDateFormat;
import britenex.sleep.utils.Utils;
import britenex.sleep.view.NineGridImageView;
import britenex.sleep.view.NineGridImageViewAdapter;
import britenex.sleep.view.ThemeClickableSpan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class DetailHeadHelper implements OnClickListener {
    /**
     * Used to inflate the layout, load images, build spans, show toasts and start activities,
     * including from the click handlers created in bindData.
     */
    Context                        context;
    private View                   rootView;
    private ImageView              faceImage;
    private TextView               nameText;
    private ImageView              templeBadge;
    private ImageView              masterBadge;
    private TextView               contentText;
    private TextView               timeText;
    private TextView               addressText;
    private ImageView              typeImage;
    private TextView               titleText;
    private TextView               typeText;
    private TextView               singerText;
    private NineGridImageView      imageGrid;
    /**
     * The last model passed to bindData. The click handlers and PostFollowPost read it, and
     * PostFollowPost changes its follow state.
     */
    DynamicDetailModel             model;
    /**
     * Holds the most recently started follow request and is reassigned on every follow tap.
     */
    AsyncTask<Integer,Void,Boolean> followTask;
    private LinearLayout           typeLayout;
    private LinearLayout           headerLayout;
    private ImageView              mediaIcon;
    private RelativeLayout         videoLayout;
    private RelativeLayout         actionLayout;
    private ImageView              videoThumb;
    private TextView               deleteStatusText;
    private ImageView              followButton;
    /**
     * Optional callback for taps on the body, header or action area. While it is null those taps
     * do nothing.
     */
    private DetailHeadLisenter listener;

    public DetailHeadHelper(Context context) {
        this.context           = context;
        // The layout is inflated with no parent, so the root's layout attributes only take effect
        // once the caller attaches the view returned by getView.
        this.rootView          = LayoutInflater.from(this.context).inflate(R.layout.dynamic_detail_head, null);
        this.faceImage         = (ImageView) rootView.findViewById(R.id.dynamic_item_face);
        this.nameText          = (TextView) rootView.findViewById(R.id.dynamic_item_name);
        this.masterBadge       = (ImageView) rootView.findViewById(R.id.dynamic_master_badge);
        this.templeBadge       = (ImageView) rootView.findViewById(R.id.dynamic_item_temple_badge);
        this.contentText       = (TextView) rootView.findViewById(R.id.dynamic_item_content);
        this.addressText       = (TextView) rootView.findViewById(R.id.dynamic_item_address);
        this.typeImage         = (ImageView) rootView.findViewById(R.id.dynamic_item_type_image);
        this.titleText         = (TextView) rootView.findViewById(R.id.dynamic_name);
        this.singerText        = (TextView) rootView.findViewById(R.id.dynamic_singger);
        this.typeLayout        = (LinearLayout) rootView.findViewById(R.id.dynamic_item_type_layout);
        this.typeText          = (TextView) rootView.findViewById(R.id.dynamic_item_type);
        this.mediaIcon         = (ImageView) rootView.findViewById(R.id.dynamic_item_meida);
        this.videoLayout       = (RelativeLayout) rootView.findViewById(R.id.dynamic_item_video);
        this.deleteStatusText  = (TextView) rootView.findViewById(R.id.dynamic_item_delete_status);
        // Starts hidden because bindData changes it only when the post has a single video.
        this.deleteStatusText.setVisibility(View.GONE);
        this.imageGrid         = (NineGridImageView) rootView.findViewById(R.id.dynamics_item_images);
        this.timeText          = (TextView) rootView.findViewById(R.id.dynamic_item_time);
        this.headerLayout      = (LinearLayout) rootView.findViewById(R.id.dynamic_item_header_layout);
        this.actionLayout      = (RelativeLayout) rootView.findViewById(R.id.dynamics_item_action_layout);
        this.videoThumb        = (ImageView) rootView.findViewById(R.id.dynamic_item_video_thumbnail);
        this.followButton      = (ImageView) rootView.findViewById(R.id.dynamic_item_follow);
    }

    /**
     * Returns the same inflated root for the helper's whole lifetime, whether or not bindData has
     * run yet.
     */
    public final View getView() {
        return this.rootView;
    }

    public final void bindData(final DynamicDetailModel model) {
        // A null model leaves every view as it was and keeps the previous model for click
        // handling.
        if (model == null) {
            return;
        }
        this.model = model;
        nameText.setText(Utils.getNonEmptyString(model.getName()));
        // The avatar is loaded with a rounded-corner transform of radius 5.
        ImageLoadingManage.loadTransformedImage(context,
                model.getFaceImageCode(),
                faceImage, new GlideRoundTransform(context, 5));
        timeText.setText(RelativeDateFormat.formatRelativeTime(context, model.getCreateTime()));
        //庙会认证
        if (model.getIsTempleAuth() > 0) {
            templeBadge.setVisibility(View.VISIBLE);
        } else {
            templeBadge.setVisibility(View.GONE);
        }

        //佛教认证
        if (model.getIsMasterAuth() > 0) {
            masterBadge.setVisibility(View.VISIBLE);
        } else if (model.getIsMaster() > 0) {
            masterBadge.setVisibility(View.VISIBLE);
        } else {
            masterBadge.setVisibility(View.GONE);
        }

        //话题点击事件
        ThemeClickableSpan topicClickSpan = new ThemeClickableSpan(ContextCompat.getColor(context, R.color.theme_a3),
                new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                    }
                });
        String topic = Utils.getNonEmptyString(model.getTopicContents());
        String content = Utils.getNonEmptyString(model.getContents());
        // Makes sure content is a real string, so the concatenations below never insert the word
        // null.
        if (TextUtils.isEmpty(content)) content = "";
        // The separator is two spaces, "//", the localized repost word and a space. Its length is
        // 5 plus the word's length, and it feeds the span offsets below.
        String reply = "  //"+context.getString(R.string.repost) +" ";

        SpannableString span;
        // Repost text is added only when the share object and its author name are present.
        // Otherwise only the topic and the content are shown.
        if (model.getShareObject() != null &&
                model.getShareObject().getShareFromUserName()!= null) {
            String shareText = Utils.nullToEmpty(model.getShareObject().getShareFromContents());
            shareText = Utils.getNonEmptyString(shareText);
            String shareName = Utils.getNonEmptyString(model.getShareObject().getShareFromUserName());
            // A non-empty sharer name gets ": " appended and becomes a tappable, gray span.
            if (!TextUtils.isEmpty(shareName)) {
                shareName += ": ";
                ThemeClickableSpan shareClickSpan = new ThemeClickableSpan(
                    ContextCompat.getColor(context, R.color.theme_gray_8),
                    new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // A logged-in user goes to the sharer's profile with the sharer's
                                // code and name. Anyone else sees a toast and is sent to the login
                                // screen.
                                if (MainApplication.userInfo.isLogin()) {
                                    context.startActivity(new Intent(context, OtherUserCenterActivity.class)
                                                    .putExtra("user_code", model.getShareObject().getShareFromUserCode())
                                                    .putExtra("user_name", model.getShareObject().getShareFromUserName())
                                    );
                                } else {
                                    Toast.makeText(context, context.getString(R.string.friend_add_person_dialog_title), Toast.LENGTH_SHORT).show();
                                    ActivityUtil.startActivity(context, LoginActivity.class);
                                }
                            }
                        }
                );
                if (!TextUtils.isEmpty(topic)) {
                    // The text reads "#topic#", two spaces, the content, the repost separator,
                    // "name: " and then the shared text.
                    span = new SpannableString("#" + topic + "#" + "  " + content + reply + shareName + shareText);
                    FaceConversionUtil.getInstance().addFaces(context, span);
                    // Example: for topic "abc" the prefix "#abc#  " is 7 characters, which is 3 +
                    // 4, so the span covers both hash marks and the two spaces.
                    // EXCLUSIVE_INCLUSIVE lets text inserted at the span's end join it.
                    span.setSpan(topicClickSpan, 0, topic.length() + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // Example: topic "abc", content "hi" and repost word "Repost" give 7 + 2 = 9,
                    // plus a separator of 11, so start is 20. With shareName "Bob: " (5
                    // characters) the span covers 20..25, which is only the name and colon, not
                    // the shared text.
                    int start = ("#" + topic + "#" + "  " + content).length() + reply.length();
                    span.setSpan(shareClickSpan, start, start + shareName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    span = new SpannableString(content + reply + shareName + shareText);
                    FaceConversionUtil.getInstance().addFaces(context, span);
                    // Without a topic the offset starts right after the content. Content "hi" with
                    // an 11-character separator gives start 13.
                    int start = content.length() + reply.length();
                    span.setSpan(shareClickSpan, start, start + shareName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            } else {
                // With an empty sharer name the repost text is shown with no tappable name.
                if (!TextUtils.isEmpty(topic)) {
                    span = new SpannableString("#" + topic + "#" + "  " + content + reply + shareText);
                    FaceConversionUtil.getInstance().addFaces(context, span);
                    span.setSpan(topicClickSpan, 0, topic.length() + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ("#" + topic + "#" + "  " + content).length();
                } else {
                    span = new SpannableString(content + reply + shareText);
                    FaceConversionUtil.getInstance().addFaces(context, span);
                    content.length();
                }
            }
        } else {
            if (!TextUtils.isEmpty(topic)) {
                span = new SpannableString("#" + topic + "#" + "  " + content);
                FaceConversionUtil.getInstance().addFaces(context, span);
                span.setSpan(topicClickSpan, 0, topic.length() + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                span = new SpannableString(content);
                FaceConversionUtil.getInstance().addFaces(context, span);
            }
        }

        // Visibility follows only the post's own raw contents, so when they are empty the whole
        // span stays hidden, including the topic and repost parts. LinkMovementMethod is what lets
        // the clickable spans receive taps.
        if (!TextUtils.isEmpty(model.getContents())) {
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setText(span);
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }
        //设置 地址
        if (!TextUtils.isEmpty(model.getAddress())) {
            addressText.setText(Utils.getNonEmptyString(model.getAddress()));
            addressText.setVisibility(View.VISIBLE);
        } else {
            addressText.setVisibility(View.GONE);
        }

        //动态类型标签展示
        if (model.getTypeId() != 0) {
            typeLayout.setVisibility(View.VISIBLE);
            // For type 100 the card stays visible but its type label is hidden.
            boolean isDelete = model.getTypeId() == 100;
            if (isDelete) {
                typeText.setVisibility(View.GONE);
            } else {
                typeText.setVisibility(View.VISIBLE);
            }
            // The label text is set even when the label is hidden.
            String typeName = DynamicsConstant.getTypeName(context, model.getTypeId());
            typeText.setText(typeName);
            String name = "";
            String content2 = "";
            model.getTypeId();
            switch (model.getTypeId()) {
                case 10: {
                    name = "";
                    content2 = "";
                    // For type 10 the share object's payload is converted to DtoSanskritSound only
                    // to check that it yields an object. Title and singer are then read straight
                    // from the raw payload under "Title" and "Singer", which requires the payload
                    // to be a Map.
                    DtoSanskritSound sanskritSound = convert(model.getShareObject().getObj(), DtoSanskritSound.class);
                    if (sanskritSound != null) {
                        content2 = getMapValue(model.getShareObject().getObj(),"Title");
                        name = getMapValue(model.getShareObject().getObj(),"Singer");
                    }
                    break;
                }
                case 100: {
                    // For type 100 the payload is converted to DynamicListModel. Its contents fill
                    // the title line and its name fills the second line. Every other non-zero type
                    // leaves both lines empty.
                    DynamicListModel list = convert(model.getShareObject().getObj(), DynamicListModel.class);
                    String listContent = "";
                    if (list != null) {
                        listContent = list.getContents();
                        name = list.getName();
                    }
                    content2 = listContent;
                    break;
                }
            }
            singerText.setText(Utils.getNonEmptyString(name));
            titleText.setText(Utils.getNonEmptyString(content2));
            // The card's header image is a local drawable, rounded with radius 4.
            ImageLoadingManage.loadTransformedResource(context, R.drawable.dynamic_item_type_header,
                    typeImage,new GlideRoundTransform(context, 4));
            typeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    model.getTypeId();
                }
            });
        } else {
            typeLayout.setVisibility(View.GONE);
            typeText.setVisibility(View.GONE);
        }
        //设置图片集合
        setupImages(model);
        // 设置视频图片
        if (model.getMedias() != null && model.getMedias().size() == 1 && model.getMedias().get(0).getTypeId() == 3) {
            videoLayout.setVisibility(View.VISIBLE);
            ImageLoadingManage.loadTransformedImage(context,
                model.getMedias().get(0).getThumbnailUrl(),
                videoThumb, new GlideRoundTransform(context, 5));

            videoLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Bundle bundle = new Bundle();
                    MediasItem video = new MediasItem();
                    video.mediaPath = model.getMedias().get(0).getFileUrl();
                    video.thumbnailPath = model.getMedias().get(0).getThumbnailUrl();
                    // The player receives the file and thumbnail paths in a MediasItem under
                    // "video_data", with "video_choose" set to false.
                    bundle.putSerializable("video_data", video);
                    bundle.putBoolean("video_choose", false);
                    ActivityUtil.startActivity(context, VideoPlayActivity2.class, bundle);
                }
            });
            // isDel values 2 and 3 show two different deletion notices over the video. Any other
            // value hides the notice.
            if (model.getIsDel() == 2) {
                deleteStatusText.setVisibility(View.VISIBLE);
                deleteStatusText.setText(context.getString(R.string.data_is_deleteing));
            } else if (model.getIsDel() == 3) {
                deleteStatusText.setVisibility(View.VISIBLE);
                deleteStatusText.setText(context.getString(R.string.data_is_delete));
            } else {
                deleteStatusText.setVisibility(View.GONE);
            }
        } else {
            videoLayout.setVisibility(View.GONE);
        }

        // The listeners are attached on every bind. All of them go through onClick, which tells
        // the views apart by id.
        faceImage.setOnClickListener(this);
        nameText.setOnClickListener(this);
        headerLayout.setOnClickListener(this);
        actionLayout.setOnClickListener(this);
        contentText.setOnClickListener(this);
        followButton.setOnClickListener(this);

        // The follow button is drawn last, from the model's follow state.
        updateFollowState(model);
    }

    /**
     * isMySelf needs a non-empty author code, a logged-in user, and an author code that ends with
     * the current user's code. For one's own post the follow button is hidden.
     */
    final void updateFollowState(DynamicDetailModel model) {
        boolean isMySelf = (!TextUtils.isEmpty(model.getCode())) && (UserInfo.isLogin()) && model.getCode().endsWith(MainApplication.userInfo.getCode());
        if (isMySelf) {
            followButton.setVisibility(View.GONE);
        } else {
            // States 0 and 2 show the follow image, 1 shows the followed image and 3 shows the
            // mutual image. Any other value keeps the previous image but still makes the button
            // visible.
            switch (model.getIsFollow()) {
                case 0: // 未关注
                case 2: // 未关注
                    followButton.setImageResource(R.drawable.like_item_follow_btn);
                    break;
                case 1: // 已关注
                    followButton.setImageResource(R.drawable.like_item_followed_btn);
                    break;
                case 3: // 相互关注状态
                    followButton.setImageResource(R.drawable.like_item_mutual_follow_btn);
                    break;
            }
            followButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the author's profile, passing the code, name and face image code from the model.
     */
    private void openUserCenter(DynamicDetailModel model) {
        context.startActivity(new Intent(context, OtherUserCenterActivity.class)
                .putExtra("user_code", model.getCode())
                .putExtra("user_name", model.getName())
                .putExtra("user_face_image", model.getFaceImageCode()));
    }

    @Override
    public void onClick(View arg0) {
        // Taps are dispatched by view id. An id not listed here does nothing.
        switch (arg0.getId()) {
            case R.id.dynamic_item_name:
            case R.id.dynamic_item_face:
                openUserCenter(model);
                break;
            case R.id.dynamic_item_content:
            case R.id.dynamics_item_action_layout:
            // The body, action area and header all forward to the optional listener.
            case R.id.dynamic_item_header_layout:

                if (listener != null) {
                    listener.onHeaderClick();
                }
                break;
            case R.id.dynamic_item_follow: // 关注按钮
                if (UserInfo.isLogin()) {
                    // Any state other than 0 or 2 counts as following. Unfollowing asks for
                    // confirmation first and sends flag 0, while following sends flag 1 at once.
                    if (model.getIsFollow() != 0 && model.getIsFollow() != 2) {
                        // already following: confirm before unfollowing
                        new DialogManger().showConfirmDialog(context, new DialogManger.DialogClick() {
                            @Override
                            public void onConfirm() {
                                // Each request runs on a newly created cached thread pool.
                                followTask = new PostFollowPost()
                                        .executeOnExecutor(Executors.newCachedThreadPool(),
                                                0);
                            }
                        });
                    } else {
                        followTask = new PostFollowPost()
                                .executeOnExecutor(Executors.newCachedThreadPool(),
                                        1);
                    }
                } else {
                    // Without a login no request is sent. The user is taken to the login screen
                    // instead.
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            // Opens the detail screen with the model's id under "dynamic_id".
            case R.id.dynamic_item_type_layout:
                Bundle extras = new Bundle();
                extras.putSerializable("dynamic_id", model.getId());
                ActivityUtil.startActivity(context, DynamicDetailActivity.class, extras);
                break;
        }
    }


    /**
     * The grid shows when the media list is non-empty and its first item has typeId 1. The model's
     * own media list is handed to the grid as its data.
     */
    private void setupImages(final DynamicDetailModel model) {
        if (model.getMedias() != null && model.getMedias().size() > 0
            && model.getMedias().get(0).getTypeId() == 1) {
            // multi images
            List<MediasItem> info = new ArrayList<>();
            for (int i = 0; i < model.getMedias().size(); i ++) {
                MediasItem item = new MediasItem();
                item.thumbnailPath = model.getMedias().get(i).getFileUrl();
                item.mediaType = 1;
                item.mediaPath = model.getMedias().get(i).getFileUrl();
                item.itemId = String.valueOf(i);
                info.add(item);
            }
            NineGridImageViewAdapter<MediasItemModel> adapter = new NineGridImageViewAdapter<MediasItemModel>() {
                @Override
                protected void onDisplayImage(Context context, ImageView imageView, MediasItemModel item) {
                    // Each cell loads its file URL with a rounded-corner transform of radius 5.
                    ImageLoadingManage.loadTransformedImage(context, item.getFileUrl(), imageView, new GlideRoundTransform(context, 5));
                }

                @Override
                protected void onItemImageClick(Context context, ImageView imageView, int index, List<MediasItemModel> list) {
                    // Collects every file URL in grid order, then opens the image viewer at the
                    // tapped index using the helper's context.
                    super.onItemImageClick(context, imageView, index, list);
                    // init params
                    ArrayList<String> data = new ArrayList<>(); 
                    for (int i = 0; i < list.size(); i ++) {
                        data.add(list.get(i).getFileUrl());
                    }
                    Common.showImages(DetailHeadHelper.this.context, index, data);
                }
            };
            this.imageGrid.setAdapter(adapter);
            this.imageGrid.setImagesData(model.getMedias());
            imageGrid.setVisibility(View.VISIBLE);
        } else {
            imageGrid.setVisibility(View.GONE);
        }
    }

    //<editor-fold desc="Helper Method">
    private static <T>T convert(Object value, Class<T> valueType) {
        // Converts by a Gson round trip: the value, for example a map parsed from JSON, is written
        // out as JSON and then parsed into the target type. Fields the target lacks are dropped,
        // and a null value gives null.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(value);
        return gson.fromJson(jsonStr, valueType);
    }

    private static String getMapValue(Object value, String key) {
        // Casts the value to a Map and the entry to a String. A value that isn't a Map throws
        // ClassCastException, and a missing key gives null.
        Map valueMap = (Map) value;
        return (String) valueMap.get(key);
    }
    //</editor-fold>

    //<editor-fold desc="PostFollowPost">
    @SuppressWarnings("unchecked")
    private class PostFollowPost extends AsyncTask<Integer, Void, Boolean> {

        /**
         * Stored in doInBackground so that onPostExecute knows which way the request went: 1 means
         * follow, 0 means unfollow.
         */
        private int followFlag;

        @Override
        protected Boolean doInBackground(Integer... arg0) {
            try {
                followFlag = arg0[0];
                // Posts the author's code and the flag through AppCallPost.PostFollow and reads
                // back a Boolean. Any exception is reported and the task returns false.
                return new DataHandle<Boolean>(false).appCallPost(
                    AppCallPost.PostFollow(model.getCode(), followFlag),
                    new TypeToken<Boolean>() {
                    }.getType()).getResult();
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // On success the model is set to 1 for a follow and 0 for an unfollow, so a mutual
                // state of 3 comes back as 1 after a re-follow. On failure the network-error toast
                // shows and the model is left unchanged.
                if (aBoolean) {
                    // set following (1) or not following (0) from the flag that was sent
                    model.setIsFollow((followFlag == 1) ? 1 : 0);
                    updateFollowState(model);
                } else {
                    Toast.makeText(context, context.getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }
        }
    }
    //</editor-fold>

    public final void setListener(DetailHeadLisenter listener) {
        // Replaces any earlier listener. Passing null turns header-tap forwarding off.
        this.listener = listener;
    }

    /**
     * onHeaderClick is called when the body, the header row or the action area is tapped.
     */
    public interface DetailHeadLisenter {
        void onHeaderClick();
    }
}
