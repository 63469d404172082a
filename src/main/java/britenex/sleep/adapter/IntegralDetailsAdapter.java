/*
 * Shows a list of point records in a RecyclerView, one row per IntegralDetailsBean, with every row
 * inflated from a single item layout. The holder's bind reads the shared list by position and
 * formats the points with a sign and a color chosen by whether the value is positive.
 */
package britenex.sleep.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;
import britenex.sleep.bean.IntegralDetailsBean;

import java.util.List;

public class IntegralDetailsAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    /**
     * Held by reference exactly as given; null counts as zero rows.
     */
    private List<IntegralDetailsBean> items;

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.integral_details_item_layout, parent, false);
        return new ItemHolder(itemView);
    }

    /**
     * Only stores the list and never notifies, so a caller replacing data after the list is shown
     * must request a refresh itself.
     */
    public void setItems(List<IntegralDetailsBean> items) {
        this.items = items;
    }

    public class ItemHolder extends BaseRecyclerViewHolder {
        private final TextView pointsView, nameView, timeView;

        private ItemHolder(View itemView) {
            super(itemView);
            pointsView = itemView.findViewById(R.id.points_tv);
            nameView = itemView.findViewById(R.id.name_tv);
            timeView = itemView.findViewById(R.id.time_tv);
        }

        @Override
        public void bind(final int position) {
            IntegralDetailsBean bean = items.get(position);
            int points = bean.getPoints();
            // Positive values get a leading plus, so 5 shows "+5". Zero and negatives keep their
            // own text, so -3 shows "-3" and 0 shows "0", in the fixed hex color.
            if (points > 0) {
                pointsView.setText("+" + points);
                pointsView.setTextColor(context.getResources().getColor(R.color.text_color_small_title));
            } else {
                pointsView.setText("" + points);
                pointsView.setTextColor(Color.parseColor("#ff62c3d5"));
            }
            nameView.setText(bean.getItemName());
            timeView.setText(bean.getTaskDate());
        }
    }
}
