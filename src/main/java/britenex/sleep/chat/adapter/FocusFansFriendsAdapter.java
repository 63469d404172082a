/*
 * Binds each Fans row of a user list to one layout: signature, name, user-type and sex icons, and
 * a rounded face image. When enableFollowButton has been called, each row also shows a follow
 * button styled by the item's followed state. Tapping it for a user not yet followed runs
 * PostFollowPost off the main thread, which posts a follow request with that user's code. On a
 * true result it broadcasts an EventBus message of type 280 with the code, marks the matching item
 * in mData as followed, redraws the list and shows a toast.
 */
package britenex.sleep.chat.adapter;

import android.content.Context;
import android.os.AsyncTask;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import britenex.sleep.R;
import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.Fans;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.manage.ImageLoadingManage;
import britenex.sleep.utils.GlideRoundTransform;
import britenex.sleep.utils.SexUtil;
import britenex.sleep.utils.UserTypeUtil;

import com.google.gson.reflect.TypeToken;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.Executors;

public class FocusFansFriendsAdapter extends SuperBaseAdapter<Fans> {
    private int contactType = 0;
    private String userCode = "";
    /**
     * Starts false and is only ever set to true by enableFollowButton; rows bound before that call
     * keep the button hidden until they are bound again.
     */
    private boolean showFollowButton = false;


    public FocusFansFriendsAdapter(Context context, List<Fans> list, int contactType, String userCode) {
        super(context, list);
        this.contactType = contactType;
        this.userCode = userCode;
        // Kept for convert (images, strings, colours) and for the toast in
        // PostFollowPost.onPostExecute, which runs after binding.
        this.context = context;
    }


    public void enableFollowButton() {
        showFollowButton = true;
    }

    @Override
    protected int getItemViewLayoutId(int position, Fans item) {
        return R.layout.focus_fans_friends_item_layout;
    }

    Context context;

    @Override
    protected void convert(BaseViewHolder holder, final Fans item, int position) {
        // A signature that is null or the literal text "null" is shown as an empty line rather
        // than as the word.
        if (item.getSignFaith() != null && !"null".equals(item.getSignFaith())) {
            holder.setText(R.id.focus_fans_sign_tv, "" + item.getSignFaith());
        } else {
            holder.setText(R.id.focus_fans_sign_tv, "");
        }

        // An empty name leaves the view's current text untouched instead of clearing it.
        if (!TextUtils.isEmpty(item.getName())) {
            holder.setText(R.id.focus_fans_user_name_tv, item.getName());
        }

        ImageView headImage = (ImageView) holder.getView(R.id.focus_fans_user_head_iv);
        ImageView userLevelIcon = (ImageView) holder.getView(R.id.focus_fans_user_level_iv);
        UserTypeUtil.setUserTypeIcons(userLevelIcon, headImage, item.getUserTypeValue());
        holder.setBackgroundRes(R.id.head_focous_fan_iv, SexUtil.getSexIconRes(item.getSex()));


        // Face image is loaded with a GlideRoundTransform of radius 5.
        ImageLoadingManage.loadUrlImageWithTransform(context, item.getFaceImageCode(), (ImageView) holder.getView(R.id.focus_fans_img_iv),
                new GlideRoundTransform(context, 5));
        if (showFollowButton) {
            holder.setVisible(R.id.chat_item_follow_btn, true);

            // A followed user gets the black outline, "has follow" text and text_six colour; an
            // unfollowed one gets the red outline, "follow" text and colorPrimary.
            if (item.isFocous()) {
                holder.setBackgroundRes(R.id.chat_item_follow_btn, R.drawable.shape_black_line);
                holder.setText(R.id.chat_item_follow_btn, context.getString(R.string.old_txt_has_follow));
                holder.setTextColor(R.id.chat_item_follow_btn, ContextCompat.getColor(context, R.color.text_six));
            } else {
                holder.setBackgroundRes(R.id.chat_item_follow_btn, R.drawable.shape_red_line);
                holder.setText(R.id.chat_item_follow_btn, context.getString(R.string.old_txt_follow));
                holder.setTextColor(R.id.chat_item_follow_btn, ContextCompat.getColor(context, R.color.colorPrimary));
            }

        } else {
            holder.setVisible(R.id.chat_item_follow_btn, false);
        }

        // The listener is attached whether or not the button is visible; taps on an already
        // followed item return early, so a second request is never sent for it.
        holder.getView(R.id.chat_item_follow_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isFocous()) {
                    return;
                }
                // Each tap starts a new task on a fresh cached thread pool, with the item's code
                // as params[0]; only the latest task is kept in the field.
                task = new PostFollowPost().executeOnExecutor(Executors.newCachedThreadPool(), item.getCode());
            }
        });

    }

    AsyncTask<String, Void, Boolean> task;

    /**
     * 关注
     */
    class PostFollowPost extends AsyncTask<String, Void, Boolean> {
        /**
         * Saved in doInBackground so onPostExecute can find the row that was followed.
         */
        private String code = "";

        @Override
        protected Boolean doInBackground(String... params) {
            try {

                code = params[0];
                // Posts the follow request with flag 1 and reads the result as a Boolean; any
                // exception is reported and turned into false, so the UI is left as it was.
                return new DataHandle<Boolean>(false)
                        .appCallPost(AppCallPost.PostFollow(code, 1), new TypeToken<Boolean>() {
                        }.getType()).getResult();
            } catch (Exception e) {
                ExCatch.reportException(e);
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // A null result would fail on unboxing here and be reported by the catch below,
                // with nothing changed.
                if (result) {
                    // Type 280 is what FollowFansFriendFragment listens for to reload its follow
                    // and friend lists.
                    EventBus.getDefault().post(new EventBusMessage(280, code));
                    // Only the first item whose code matches is marked followed; the loop stops
                    // there and redraws the whole list once.
                    for (int i = 0; i < mData.size(); i++) {
                        if (code.equals(mData.get(i).getCode())) {
                            mData.get(i).setFocous(true);
                            FocusFansFriendsAdapter.this.notifyDataSetChanged();
                            break;
                        }
                    }
                    Toast.makeText(context, context.getString(R.string.folllow_succeed), Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                ExCatch.reportException(e);
            }


        }


    }

}
