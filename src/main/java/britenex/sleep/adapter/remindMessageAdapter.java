package britenex.sleep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.common.ImageLoadUtils;
import britenex.sleep.common.TextUtils;
import britenex.sleep.common.TimeUtils;
import britenex.sleep.config.AppStr;
import britenex.sleep.entity.remindMessage;
import britenex.sleep.interf.ItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Message list. An unread message within six hours shows a badge, and a click reports the row
 * position to the ItemClick listener.
 */
public class remindMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<remindMessage> messages = new ArrayList();
    ItemClick itemClickListener;
    Context context;

    public remindMessageAdapter(Context context , ItemClick itemClickListener ) {
        this.itemClickListener = itemClickListener;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Guard for an empty list; no view is touched in that case.
        if (messages.size() == 0) {
            return;
        }
        ViewMessageHolder messageHolder = (ViewMessageHolder) holder;
        // The position is the one from bind time. The click hides the badge on this view only and
        // does not change the message's read flag.
        messageHolder.constraintLayout.setOnClickListener(v -> {
            itemClickListener.onItemClick(position);
            messageHolder.msgNumText.setVisibility(View.GONE);
        });
        // Dark colours and background are applied only while AppStr.enabled is true.
        if (AppStr.enabled){
            messageHolder.describeText.setTextColor(context.getResources().getColor(R.color.white_50));
            messageHolder.titleText.setTextColor(context.getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            messageHolder.dateText.setTextColor(context.getResources().getColor(R.color.white_30));
            messageHolder.constraintLayout.setBackground(context.getResources().getDrawable(R.drawable.add_notepad_title_background_dark));
        }
        // Content text and image are set only when non-empty; otherwise the view keeps whatever it
        // already holds.
        if (!TextUtils.isEmpty(messages.get(position).getContent())) {
            messageHolder.describeText.setText(messages.get(position).getContent());
        }
        if (!TextUtils.isEmpty(messages.get(position).getImage())) {
            ImageLoadUtils.displayCircleImage(context,messages.get(position).getImage(), messageHolder.imageView);
        }
        // Marks messages younger than six hours that are still unread
        if (!TextUtils.isEmpty(messages.get(position).getDate()) && TimeUtils.calcUtcTimeOffset(messages.get(position).getDate()) / 3600000L < 6L && !messages.get(position).isRead()) {
            // Integer division truncates the hours: an offset of 21,599,999 gives 5 and shows the
            // badge, while 21,600,000 gives 6 and does not. A negative offset also passes.
            messageHolder.msgNumText.setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_message_moudle, parent, false);
        return new ViewMessageHolder(inflate);
    }

    /**
     * Copies the given elements into the adapter's own list, then redraws every row.
     */
    public void replaceMessages(List<remindMessage> models) {
        messages.clear();
        messages.addAll(models);
        notifyDataSetChanged();
    }

    static class ViewMessageHolder extends RecyclerView.ViewHolder {
        TextView describeText;
        TextView titleText;
        TextView dateText;
        ImageView imageView;
        ConstraintLayout constraintLayout;
        TextView msgNumText;

        public ViewMessageHolder(@NonNull View itemView) {
            super(itemView);
            describeText = itemView.findViewById(R.id.describe);
            titleText = itemView.findViewById(R.id.title);
            dateText = itemView.findViewById(R.id.date);
            imageView = itemView.findViewById(R.id.image);
            constraintLayout = itemView.findViewById(R.id.constraintLayout);
            msgNumText = itemView.findViewById(R.id.msg_num);
        }
    }
}
