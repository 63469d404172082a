/*
 * Lists the user's submitted suggestions in a RecyclerView followed by one fixed footer row.
 * setSuggestList supplies the data and getItemCount adds one slot for the footer. getItemViewType
 * marks that last slot as type 1, and onCreateViewHolder picks the suggestion or footer layout
 * from that type. Each suggestion row shows its time, content and reply state, and opens
 * SuggestDetailActivity with the suggestion's id when tapped.
 */
package britenex.sleep.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.activity.SuggestDetailActivity;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;
import britenex.sleep.entity.MySuggestList;

import java.util.List;

public class MySuggestAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    /**
     * Null until a non-empty list is set; ViewHolderSuggest.bind reads it directly.
     */
    List<MySuggestList> suggestList;
    private final Context context;

    public MySuggestAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // With no list there are no rows at all, footer included; otherwise one extra row holds
        // the footer, so 3 suggestions give 4 rows.
        if (suggestList == null) {
            return 0;
        } else {
            return suggestList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits just past the data: with 3 suggestions, position 3 returns type 1 and
        // positions 0 to 2 return type 0.
        if (position == suggestList.size()) {
            return 1;
        }
        return 0;
    }

    public void setSuggestList(List<MySuggestList> suggestList) {
        // An empty list is ignored, so any earlier list and the rows already shown stay as they
        // were.
        if (suggestList.size() == 0) {
            return;
        }
        this.suggestList = suggestList;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType != 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_suggest_layout, parent, false);
            return new ViewHolderSuggest(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.suggest_bottom, parent, false);
            return new ViewHolderSuggestBottom(view);
        }
    }

    public class ViewHolderSuggest extends BaseRecyclerViewHolder {
        ImageView stateIcon;
        private final TextView stateText;
        TextView stateNumText;
        TextView contentText;
        TextView timeText;
        public LinearLayout itemLayout;
        View rootView;


        public ViewHolderSuggest(@NonNull View itemView) {
            super(itemView);
            stateIcon = (ImageView) itemView.findViewById(R.id.suggest_state_iv);
            stateText = (TextView) itemView.findViewById(R.id.suggest_state_tv);
            stateNumText = (TextView) itemView.findViewById(R.id.suggest_state_tv_num);
            contentText = (TextView) itemView.findViewById(R.id.suggest_content_tv);
            timeText = (TextView) itemView.findViewById(R.id.suggest_time_tv);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.suggest_item_ll);
        }


        @Override
        public void bind(int position) {
            MySuggestList suggest = suggestList.get(position);
            timeText.setText(suggest.getCreatedAt());
            contentText.setText(suggest.getContent());
            // Holders are recycled, so the icon and the counter visibility are reset here before
            // the branches below decide what to show.
            stateIcon.setVisibility(View.VISIBLE);
            stateNumText.setVisibility(View.GONE);
            // A reply status of 0 shows the waiting icon and 'awaiting reply'. Otherwise a read
            // status of 0 swaps the icon for a '1' badge and 'new reply', and any other case shows
            // the replied icon and 'replied'.
            if (suggest.getReplyStatus() == 0) {
                stateIcon.setImageResource(R.mipmap.suggest_wait_icon);
                stateText.setText("待回复");
            } else if (suggest.getReadStatus() == 0) {
                stateIcon.setVisibility(View.GONE);
                stateNumText.setVisibility(View.VISIBLE);
                stateNumText.setText("1");
                stateText.setText("新回复");

            } else {
                stateText.setText("已回复");
                stateIcon.setImageResource(R.mipmap.suggest_reply);
            }
            // The listener captures this row's suggestion at bind time and passes its id under the
            // key suggest_id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), SuggestDetailActivity.class);
                    intent.putExtra("suggest_id", suggest.getId());
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Footer holder whose layout needs no data, so bind does nothing.
     */
    static class ViewHolderSuggestBottom extends BaseRecyclerViewHolder {
        public ViewHolderSuggestBottom(@NonNull View itemView) {
            super(itemView);
        }
        @Override
        public void bind(int position) {
        }
    }
}
