/*
 * Binds each comment in a post's comment list to one row layout: author name, avatar, relative
 * time, delete button, thumb state and count, hot-comment label, more button, content with faces,
 * and a nested list of replies. Taps on the name or avatar open the commenter's profile for a
 * logged-in user and send a guest to the login screen. Thumb taps notify the listener and then
 * change the row at once, with a one-second marker while the thumb is being added. Content and
 * more-button taps go to onCommentClick. Deleting a comment or a reply is posted on EventBus as
 * message 115 or 114.
 */
package britenex.sleep.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.activity.OtherUserCenterActivity;
import britenex.sleep.entity.DynamicCommentItemModel;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.manage.ImageLoadingManage;
import britenex.sleep.utils.ActivityUtil;
import britenex.sleep.utils.FaceConversionUtil;
import britenex.sleep.utils.RelativeDateFormat;
import britenex.sleep.utils.Utils;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Every row shares one layout, and each row's data is the generic item from SuperBaseAdapter, cast
 * to DynamicCommentItemModel.
 */
public class DynamicCommentListAdapter extends SuperBaseAdapter {
    /**
     * After construction this holds the same list object that was handed to the superclass, so the
     * empty list created here is replaced at once.
     */
    private List<DynamicCommentItemModel> items = new ArrayList<>();
    Context context;
    /**
     * Stays null until setListener is called; every tap routed through it does nothing while it is
     * null.
     */
    CommentApterLisenter listener;

    /**
     * The list is raw, so each element must be a DynamicCommentItemModel or the cast in convert
     * throws ClassCastException.
     */
    public DynamicCommentListAdapter(Context context, List items) {
            super(context, items);
            this.items = items;
            this.context = context;
            }

    /**
     * Safe to call after rows are bound, because the click handlers read this field when a tap
     * happens, not when the row is bound.
     */
    public final void setListener(CommentApterLisenter listener) {
            this.listener = listener;
            }


    /**
     * Rows are recycled, so each view state is set in both branches of every check and nothing
     * from the previous model carries over. The handlers created here capture position as it was
     * at bind time.
     */
    @Override
    protected final void convert(final BaseViewHolder holder, final Object item,
    final int position) {
            final DynamicCommentItemModel model = (DynamicCommentItemModel) item;
            /**用户姓名*/
            holder.setText(R.id.dynamic_comment_user_name, Utils
            .getNonEmptyString(model.getName()));
            /**用户头像*/
            ImageLoadingManage.loadImageNoCrop(context, model
            .getFaceImageCode(), ((ImageView) holder.getView(R.id.dynamic_comment_user_image)));
            /**评论时间*/
            holder.setText(R.id.dynamic_comment_time, RelativeDateFormat
            .formatRelativeTime(context, model.getCreateTime()));
            /**设置评论是有否是自己的*/
            if (model.getIsMy() == 1) {
                    // The delete button appears only when isMy is exactly 1; any other value, 0
                    // included, hides it.
                    holder.setVisible(R.id.dynamic_comment_delete, true);
                    } else {
                    holder.setVisible(R.id.dynamic_comment_delete, false);
                    }
            /**设置点赞样式*/
            holder.getView(R.id.dynamic_comment_thumbs_icon).setTag(model);
            // A thumbed comment has isThumb equal to 1 and shows a red raised icon and a red
            // count; any other value shows gray. The tag set just above records which model the
            // row now shows, and the delayed runnables in the thumb handlers check it.
            if (model.getIsThumb() == 1) {
                    ((ImageView) holder.getView(R.id.dynamic_comment_thumbs_icon)).setImageResource(R
                    .drawable.dynamic_like_up_red);
                    holder.setTextColor(R.id.dynamic_comment_thumbs_txt, R.color.red);
                    } else {
                    ((ImageView) holder.getView(R.id.dynamic_comment_thumbs_icon)).setImageResource(R
                    .drawable.dynamic_like_down_gray);
                    holder.setTextColor(R.id.dynamic_comment_thumbs_txt, R.color.txt_999999);
                    }
            /**设置点赞数量*/
            holder.setText(R.id.dynamic_comment_thumbs_txt, Utils.formatNumberWan(context, model
            .getTotalThumbs()));
            /**显示最热评论标签*/
            if (!TextUtils.isEmpty(model.title)) {
                    // The label appears only for a non-empty title; both null and "" hide it.
                    holder.setText(R.id.dynamic_item_top, model.title);
                    holder.setVisible(R.id.dynamic_item_top, true);
                    } else {
                    holder.setVisible(R.id.dynamic_item_top, false);
                    }
            /**显示查看更多按钮*/
            if (model.showMoreHotComment) {
                    // Only the model's showMoreHotComment flag decides whether this button shows.
                    holder.setVisible(R.id.dynamic_comment_more, true);
                    } else {
                    holder.setVisible(R.id.dynamic_comment_more, false);
                    }
            /**查找布局中的视图*/
            try {
                    // An exception from either lookup is reported through ExCatch and binding goes
                    // on.
                    holder.getView(R.id.dynamic_comment_title_view);
                    holder.getView(R.id.dynamic_comment_bottom_view);
                    } catch (Exception e) {
                    ExCatch.reportException(e);
                    }
            /**评论内容*/
            if (!TextUtils.isEmpty(model.getContents())) {
                    // Content is shown only when non-empty. The return value of addFaces is
                    // discarded, so only the changes it makes to content itself reach the view.
                    holder.setVisible(R.id.dynamic_comment_content, true);
                    SpannableString content = new SpannableString(Utils.getNonEmptyString(model.getContents()));
                    /**显示表情*/
                    FaceConversionUtil.getInstance().addFaces(context, content);
                    holder.setText(R.id.dynamic_comment_content, content);
                    } else {
                    holder.setVisible(R.id.dynamic_comment_content, false);
                    }
            /**回复*/
            if (model.getReplys() != null && model.getReplys().size() > 0) {
                    // A new reply adapter and layout manager are made on every bind, so a recycled
                    // row never keeps another comment's replies. The adapter gets the full reply
                    // count and the model's showAllReply flag.
                    final DynamicReplyListAdapter adapter = new DynamicReplyListAdapter(context,
                    model.getReplys(), model.getReplys().size(), model.showAllReply);
                    final RecyclerView recyclerView = ((RecyclerView) holder.getView(R.id
                    .dynamic_reply_recycler));
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    adapter.notifyDataSetChanged();
                    // These callbacks close over this comment's model and bind-time position, so
                    // they report back for the row that made them.
                    adapter.setListener(new DynamicReplyListAdapter.MyItemClickListener() {
                            @Override
                            public final void onItemClick(int postion) {
                                    if (listener != null) {
                                            // Sends the comment's bind-time position and the
                                            // tapped reply's position; the reply list scrolls only
                                            // when a listener exists.
                                            listener.onReplyClick(position, postion);
                                            recyclerView.smoothScrollToPosition(postion);
                                            }
                                    }

                            @Override
                            public final void onReplyClick() {
                                    // The flag is kept on the model, not the adapter, so it
                                    // survives recycling: the next bind of this comment passes it
                                    // to the new reply adapter.
                                    model.showAllReply = true;
                                    }

                            @Override
                            public final void onItemDelete(int replyPosition) {
                                    // The reply delete is posted as message 114 with [model,
                                    // comment position, null, reply position]. A receiver that
                                    // reads by index depends on this order; deleting reply 2 of
                                    // the comment at position 5 gives [model, 5, null, 2].
                                    List list = new ArrayList();
                                    list.add(model);
                                    list.add(position);
                                    list.add(null);
                                    list.add(replyPosition);
                                    EventBus.getDefault().post(new EventBusMessage(114, list));
                                    }
                            });
                    // The reply list is shown only when there is at least one reply; a null or
                    // empty list hides it.
                    holder.setVisible(R.id.dynamic_reply_recycler, true);
                    } else {
                    holder.setVisible(R.id.dynamic_reply_recycler, false);
                    }
            // Tapping the name and tapping the avatar are handled the same way.
            holder.getView(R.id.dynamic_comment_user_name).setOnClickListener(new View
            .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            /**是否登录*/
                            if (MainApplication.userInfo.isLogin()) {
                                    // The profile screen receives the commenter's code, name and
                                    // face image code as extras.
                                    context.startActivity(new Intent(context,
                                    OtherUserCenterActivity
                                    .class).putExtra("user_code", model.getCode())
                                    .putExtra("user_name", model.getName()).putExtra("user_face_image",
                                    model.getFaceImageCode()));
                                    } else {
                                    // Duration 0 is Toast.LENGTH_SHORT. After the toast, a guest
                                    // is sent to LoginActivity.
                                    Toast.makeText(context, context.getString(R.string.collect_no),
                                    0).show();
                                    ActivityUtil.startActivity(context, LoginActivity.class);
                                    }
                            }
                    });
            holder.getView(R.id.dynamic_comment_user_image).setOnClickListener(new View
            .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            /**是否登录*/
                            if (MainApplication.userInfo.isLogin()) {
                                    context.startActivity(new Intent(context,
                                    OtherUserCenterActivity
                                    .class).putExtra("user_code", model.getCode())
                                    .putExtra("user_name", model.getName()).putExtra("user_face_image",
                                    model.getFaceImageCode()));
                                    } else {
                                    Toast.makeText(context, context.getString(R.string.collect_no),
                                    0).show();
                                    ActivityUtil.startActivity(context, LoginActivity.class);
                                    }
                            }
                    });
            // The listener is told first, then the row is updated at once without waiting. isThumb
            // is read after onThumbClick returns, so the branch depends on whether the listener
            // has already changed that flag on the model.
            holder.getView(R.id.dynamic_comment_thumbs_icon).setOnClickListener(new View
            .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            if (listener != null) {
                                    listener.onThumbClick(model, position);
                                    if (model.getIsThumb() != 1) {
                                            // When the comment was not yet thumbed, the marker
                                            // view replaces the icon and the count shows total
                                            // plus one, so 9 shows as 10. Only the displayed text
                                            // changes; the model's total is left as it was.
                                            holder.getView(R.id.cycle_view_mark).setVisibility(View
                                            .VISIBLE);
                                            ((ImageView) holder.getView(R.id.dynamic_comment_thumbs_icon))
                                            .setVisibility(View.GONE);
                                            holder.setTextColor(R.id.dynamic_comment_thumbs_txt, R.color.red);
                                            holder.setText(R.id.dynamic_comment_thumbs_txt, Utils.formatNumberWan(context,
                                            model.getTotalThumbs() + 1));
                                            // After 1000 ms the icon comes back and the marker
                                            // hides. The red icon is set only if the tag still
                                            // holds this model, so a row rebound to another
                                            // comment during that second keeps that comment's
                                            // icon.
                                            new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                            holder.getView(R.id.dynamic_comment_thumbs_icon)
                                                            .setVisibility(View.VISIBLE);
                                                            holder.getView(R.id.cycle_view_mark).setVisibility(View
                                                            .GONE);
                                                            if (holder.getView(R.id.dynamic_comment_thumbs_icon).getTag() == model) {
                                                            ((ImageView) holder.getView(R.id
                                                            .dynamic_comment_thumbs_icon))
                                                            .setImageResource(R.drawable
                                                            .dynamic_like_up_red);
                                                            }
                                                            }
                                                    }, 1000);
                                            } else {
                                            // When the comment was already thumbed, the row turns
                                            // gray and shows total minus one at once, so 10 shows
                                            // as 9.
                                            holder.setTextColor(R.id.dynamic_comment_thumbs_txt, R.color
                                            .thumbs_gray);
                                            ((ImageView) holder.getView(R.id.dynamic_comment_thumbs_icon))
                                            .setImageResource(R.drawable.dynamic_like_down_gray);
                                            holder.setText(R.id.dynamic_comment_thumbs_txt, Utils.formatNumberWan
                                            (context, model.getTotalThumbs() - 1));
                                            }
                                    }
                            }
                    });
            // Tapping the count text follows the same steps as tapping the icon, but it first
            // checks UserInfo.isLogin() and sends a guest to the login screen without calling the
            // listener.
            holder.getView(R.id.dynamic_comment_thumbs_txt).setOnClickListener(new View
            .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            if (listener != null) {
                                    if (UserInfo.isLogin()) {
                                            listener.onThumbClick(model, position);
                                            // As with the icon, this branch reads isThumb after
                                            // the listener has been called.
                                            if (model.getIsThumb() != 1) {
                                                    holder.getView(R.id.cycle_view_mark).setVisibility(View
                                                    .VISIBLE);
                                                    ((ImageView) holder.getView(R.id.dynamic_comment_thumbs_icon))
                                                    .setVisibility(View.GONE);
                                                    holder.setTextColor(R.id.dynamic_comment_thumbs_txt, R.color.red);
                                                    holder.setText(R.id.dynamic_comment_thumbs_txt, Utils.formatNumberWan(context,
                                                    model.getTotalThumbs() + 1));
                                                    // The same one-second restore; the tag check keeps a
                                                    // rebound row from taking this comment's red icon.
                                                    new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                    holder.getView(R.id.dynamic_comment_thumbs_icon).setVisibility(View.VISIBLE);
                                                                    holder.getView(R.id.cycle_view_mark).setVisibility(View
                                                                    .GONE);
                                                                    if (holder.getView(R.id.dynamic_comment_thumbs_icon).getTag() == model) {
                                                                    ((ImageView) holder.getView(R.id
                                                                    .dynamic_comment_thumbs_icon)).setImageResource(R
                                                                    .drawable.dynamic_like_up_red);
                                                                    }
                                                                    }
                                                            }, 1000);
                                                    } else {
                                                    // Un-thumbing from the count text uses txt_999999
                                                    // for the count color.
                                                    holder.setTextColor(R.id.dynamic_comment_thumbs_txt, R.color.txt_999999);
                                                    ((ImageView) holder.getView(R.id.dynamic_comment_thumbs_icon)).setImageResource(R.drawable.dynamic_like_down_gray);
                                                    holder.setText(R.id.dynamic_comment_thumbs_txt, Utils.formatNumberWan(context, model.getTotalThumbs() - 1));
                                                    }
                                            } else {
                                            // A guest is told to log in and then sent to
                                            // LoginActivity.
                                            Toast.makeText(context, context.getString(R.string.collect_no), Toast.LENGTH_SHORT).show();
                                            ActivityUtil.startActivity(context, LoginActivity.class);
                                            }
                                    }
                            }
                    });
            // The more button and the content text both forward to onCommentClick with this
            // comment and its bind-time position.
            holder.getView(R.id.dynamic_comment_more_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            if (listener != null) {
                                    listener.onCommentClick(model, position);
                                    }
                            }
                    });
            holder.getView(R.id.dynamic_comment_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            if (listener != null) {
                                    listener.onCommentClick(model, position);
                                    }
                            }
                    });
            // Deleting a comment posts message 115 with [model, position]. It checks neither the
            // listener nor login, and the button is visible only on the user's own comments.
            holder.getView(R.id.dynamic_comment_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            List list = new ArrayList();
                            list.add(model);
                            list.add(position);

                            EventBus.getDefault().post(new EventBusMessage(115, list));
                            }
                    });
            }

    /**
     * Every row uses the same layout, whatever its position or item.
     */
    @Override
    protected final int getItemViewLayoutId(int position, Object item) {
            return R.layout.dynamic_comment_item;
            }

    /**
     * Implemented by the host screen. posFather is the comment's row position and posSon the
     * reply's position within that comment's reply list.
     */
    public interface CommentApterLisenter {
            void onReplyClick(int posFather, int posSon);

            void onCommentClick(DynamicCommentItemModel model, int postion);

            void onThumbClick(DynamicCommentItemModel model, int postion);
            }
    }
