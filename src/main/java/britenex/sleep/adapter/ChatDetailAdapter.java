/*
 * Binds chat messages to a list in two row layouts: type 0 for messages sent by the current user
 * (right layout) and type 1 for the others (left layout). Messages reach the adapter only through
 * appendMessages, prependMessages and addMessage, which share one lazily created list and refresh
 * the view. getView reads that list by position. It renders text, an image decoded and masked on a
 * background pool, or a voice clip whose bubble widens with its length. Retry and voice taps go to
 * listeners set by the two setters, and avatar taps open OtherUserCenterActivity.
 */
package britenex.sleep.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import britenex.sleep.R;
import britenex.sleep.activity.OtherUserCenterActivity;
import britenex.sleep.db.ChatMessageDao;
import britenex.sleep.entity.ChatMessageBean;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.manage.ImageLoadingManage;
import britenex.sleep.utils.BitmapUtil;
import britenex.sleep.utils.Common;
import britenex.sleep.utils.RelativeDateFormat;
import britenex.sleep.utils.ThreadUtils;
import britenex.sleep.utils.Utils;
import britenex.sleep.view.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatDetailAdapter extends BaseAdapter {
    /**
     * Used for inflation, resources, DAO creation and starting activities; the image branch also
     * casts it to Activity.
     */
    Context context;
    /**
     * Holds the other party's data; only its face image code is read, for avatars of incoming
     * rows.
     */
    private ChatMessageBean userBean;
    /**
     * Stays null until the first add call; getCount treats null as empty.
     */
    List<ChatMessageBean> messages;
    /**
     * Persists a message after its one-time safety tip has been cleared.
     */
    private ChatMessageDao messageDao;

    public ChatDetailAdapter(Context context, ChatMessageBean userBean) {
        this.context = context;
        messages = null;
        this.userBean = userBean;
        messageDao = new ChatMessageDao(context);
    }

    @Override
    public int getItemViewType(int position) {
        // 0 means sent by me and 1 means received; the same value picks the layout, the bubble
        // mask, the voice icon and the click targets below.
        return messages.get(position).isFromMe() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values from getItemViewType, so a recycled convertView always has the
        // layout its holder was built for.
        return 2;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are not selectable; all interaction goes through the listeners attached to child
        // views in getView.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            final int type = getItemViewType(position);
            final ChatMessageBean bean = messages.get(position);
            final ViewHolder holder;
            // A recycled row carries its ViewHolder in its tag, set when it was first inflated.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(context, type == 1 ? R.layout.chat_adapter_left : R.layout.chat_adapter_right, null);
                holder = new ViewHolder(this, convertView);
                convertView.setTag(holder);
            }
            // Hidden by default because a recycled row may still show it; only the voice branch
            // makes it visible again.
            holder.durationView.setVisibility(View.GONE);

            // Type 2 is an image stored at a local path.
            if (bean.MsgTypeId == 2) {
                final String localPath = bean.getLocalPath();
                holder.pictureView.setTag(bean);
                // Clears the previous bitmap so a recycled row shows no stale picture while the
                // new one is decoded.
                holder.pictureView.setImageDrawable(null);
                ThreadUtils.executeOnCachedPool(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), type == 0 ? R.drawable.chat_bubble_right_mask : R.drawable.chat_bubble_left_mask);
                            // Passes the side-specific mask and the bitmap read from localPath
                            // through BitmapUtil's scale and mask steps, off the UI thread.
                            Bitmap result = BitmapUtil.maskBitmap(bitmap, BitmapUtil.scaleBitmap(bitmap, BitmapUtil.getBitmap(localPath)));
                            final Bitmap finalResult = result;
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Identity check against the tag. If the row was rebound to
                                    // another message meanwhile, the result is dropped.
                                    if (holder.pictureView.getTag() == bean) {
                                        holder.pictureView.setImageBitmap(finalResult);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                holder.audioLayout.setVisibility(View.GONE);
                holder.contentView.setVisibility(View.GONE);
                holder.pictureView.setVisibility(View.VISIBLE);
            } else if (bean.MsgTypeId == 3) {
                holder.audioIconView.setImageResource(type == 0 ? R.drawable.ic_my_soundog_small_big : R.drawable.ic_other_soundog_small_big);
                holder.pictureView.setVisibility(View.GONE);
                holder.contentView.setVisibility(View.GONE);
                holder.audioLayout.setVisibility(View.VISIBLE);
                holder.durationView.setVisibility(View.VISIBLE);
                if (bean.getAmrSecond() != 0) {
                    holder.durationView.setText(bean.getAmrSecond() + "\"");
                    // Extra padding is 10dp per second, capped at 10 seconds: a 4-second clip gets
                    // 40dp, and a clip of 15 seconds gets 100dp.
                    int padding = bean.getAmrSecond() >= 10 ? Utils.dpToPx(context, 10) * 10 : Utils.dpToPx(context, 10) * bean.getAmrSecond();
                    // Incoming bubbles get a fixed 5dp left padding and grow on the right.
                    // Outgoing bubbles grow on the left.
                    if (type == 1) {
                        holder.audioLayout.setPadding(Utils.dpToPx(context, 5), 0, padding, 0);
                    } else {
                        holder.audioLayout.setPadding(padding, 0, 0, 0);
                    }
                } else {
                    // A zero duration clears text and padding so values from a recycled row do not
                    // remain.
                    holder.durationView.setText("");
                    holder.audioLayout.setPadding(type == 1 ? Utils.dpToPx(context, 5) : 0, 0, 0, 0);
                }
            } else {
                TextViewUtil.setText(holder.contentView, bean.getContent(), context);
                holder.audioLayout.setVisibility(View.GONE);
                holder.pictureView.setVisibility(View.GONE);
                holder.contentView.setVisibility(View.VISIBLE);
                // Shows the safety tip once per message. The flag is cleared and saved through the
                // DAO so later bindings skip the toast.
                if (bean.isShowSafety()) {
                    Toast.makeText(context, context.getString(R.string.chat_detail_safe_tip), Toast.LENGTH_LONG).show();
                    bean.setShowSafety(false);
                    messageDao.saveMessage(bean);
                }
            }
            String sendTime = bean.getSendTime();
            // Text is always set, and visibility is decided further down from the gap to the
            // previous message.
            holder.timeView.setText(RelativeDateFormat.formatRelativeTime(context, sendTime));
            if (type == 0) {
                // Own avatar needs no code. Incoming avatars use the code from userBean.
                ImageLoadingManage.loadUserFaceImage(holder.avatarView);
            } else {
                ImageLoadingManage.loadRoundImage(userBean.getFaceImageCode(), holder.avatarView);
            }
            // Listeners are reattached on every bind so a recycled row captures the current bean
            // and type.
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        // Incoming rows open the sender's profile. Own rows pass my user code and
                        // the bean's name.
                        context.startActivity(new Intent(context, OtherUserCenterActivity.class).putExtra("user_code", bean.getSendCode()));
                    } else {
                        context.startActivity(new Intent(context, OtherUserCenterActivity.class).putExtra("user_code", bean.getMyUserCode()).putExtra("user_name", bean.getName()));
                    }
                }
            });
            // The time label shows on the first row and whenever more than 300000 ms (5 minutes)
            // separate this message from the previous one. A gap of exactly 300000 ms hides it.
            if (position != 0) {
                ChatMessageBean lastBean = messages.get(position - 1);

                if (bean.getSendTimeLong() - lastBean.getSendTimeLong() > 1000 * 60 * 5) {
                    holder.timeView.setVisibility(View.VISIBLE);
                } else {
                    holder.timeView.setVisibility(View.GONE);
                }
            } else {
                holder.timeView.setVisibility(View.VISIBLE);
            }
            // Send status applies only to own messages. States 0 and 2 hide it but keep its space,
            // state 1 shows the progress bar and state 3 shows the retry view.
            if (type == 0) {
                if (bean.getState() == 0 || bean.getState() == 2) {
                    holder.sendingView.setVisibility(View.INVISIBLE);
                } else if (bean.getState() == 1) {
                    holder.sendingView.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.failedView.setVisibility(View.GONE);
                } else if (bean.getState() == 3) {
                    holder.sendingView.setVisibility(View.VISIBLE);
                    holder.failedView.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                }
            } else {
                holder.sendingView.setVisibility(View.GONE);
            }
            // Retry reports the bean to the listener, then marks it as sending (state 1) and
            // rebinds so the progress bar appears. Without a listener the tap does nothing.
            holder.failedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean);
                        bean.setState(1);
                        notifyDataSetChanged();
                    }
                }
            });
            holder.pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url;

                    url = bean.getLocalPath();

                    ArrayList<String> imgUrlList = new ArrayList<>();
                    imgUrlList.add("file:///" + url);
                    Common.showImages(context, 0, imgUrlList);
                }
            });
            // Expects setOnAudioClickListener to have been called before a voice row is tapped.
            holder.audioLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The read flag changes only on the in-memory bean and is not saved here.
                    if (!bean.isAmrRead) {
                        bean.isAmrRead = true;
                        if (holder.unreadDotView != null) {
                            holder.unreadDotView.setVisibility(View.GONE);
                        }
                    }
                    onAudioClickListener.onAudioClick(type, bean, holder.audioIconView);
                }
            });
            // The null checks allow a layout without an unread dot. The dot shows only for unread
            // voice messages.
            if (holder.unreadDotView != null && bean.MsgTypeId == 3 && !bean.isAmrRead) {
                holder.unreadDotView.setVisibility(View.VISIBLE);
            } else if (holder.unreadDotView != null) {
                holder.unreadDotView.setVisibility(View.GONE);
            }
            // Sender names appear only on incoming rows, and only when GroupId is nonzero.
            if (type == 1) {
                if (bean.GroupId == 0) {
                    holder.nameView.setVisibility(View.GONE);
                } else {
                    holder.nameView.setVisibility(View.VISIBLE);
                    holder.nameView.setText(bean.Name);
                }
            }
        } catch (Exception ex) {
            // Any exception while binding is reported rather than thrown, and the row is returned
            // as far as it was bound.
            ExCatch.reportException(ex);
        }
        return convertView;
    }

    /**
     * Adds to the end and keeps the given order.
     */
    public final void appendMessages(List<ChatMessageBean> messageBeans) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.addAll(messageBeans);
        notifyDataSetChanged();
    }

    /**
     * Inserts the whole batch before existing messages and keeps its internal order.
     */
    public final void prependMessages(List<ChatMessageBean> messageBeans) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.addAll(0, messageBeans);
        notifyDataSetChanged();
    }

    public final void addMessage(ChatMessageBean messageBean) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.add(messageBean);
        notifyDataSetChanged();
    }

    /**
     * Called by the retry view in getView; may stay null.
     */
    OnItemClick onItemClickListener;

    public final void setOnItemClickListener(OnItemClick listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClick {
        void onItemClick(ChatMessageBean messageBean);
    }

    OnAudioClick onAudioClickListener;

    public interface OnAudioClick {
        void onAudioClick(int type, ChatMessageBean messageBean, ImageView iconView);
    }

    public final void setOnAudioClickListener(OnAudioClick listener) {
        this.onAudioClickListener = listener;
    }

    /**
     * Caches the child views found once per inflated row; which ids exist depends on the left or
     * right layout.
     */
    static class ViewHolder {
        final ChatDetailAdapter adapter;

        public ViewHolder(ChatDetailAdapter adapter, View rootView) {
            this.adapter = adapter;
            this.rootView = rootView;
            contentView = rootView.findViewById(R.id.content_view);
            pictureView = rootView.findViewById(R.id.picture_view);
            audioIconView = rootView.findViewById(R.id.audio_icon_view);
            timeView = rootView.findViewById(R.id.time_view);
            avatarView = rootView.findViewById(R.id.avatar_view);
            sendingView = rootView.findViewById(R.id.sending_view);
            failedView = rootView.findViewById(R.id.failed_view);
            progressBar = rootView.findViewById(R.id.progress_bar);
            unreadDotView = rootView.findViewById(R.id.unread_dot_view);
            durationView = rootView.findViewById(R.id.duration_view);
            audioLayout = rootView.findViewById(R.id.audio_layout);
            nameView = rootView.findViewById(R.id.name_view);
        }

        View rootView;
        TextView contentView;
        ImageView pictureView;
        ImageView audioIconView;
        TextView timeView;
        ImageView avatarView;
        View sendingView;
        View failedView;
        ProgressBar progressBar;
        View unreadDotView;
        TextView durationView;
        View audioLayout;
        TextView nameView;
    }

}
