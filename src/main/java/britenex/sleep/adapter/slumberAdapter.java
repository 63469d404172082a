/*
 * Shows each step as one plain TextView row built in code, with no layout file. The list is held
 * by reference, so the caller's changes appear after a notify.
 */
package britenex.sleep.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import britenex.sleep.entity.slumberSet;

/**
 * The sleep-preparation steps on the home page: each row shows the step's name and minutes.
 */
public class slumberAdapter extends RecyclerView.Adapter<slumberAdapter.Holder> {
    private final Context context;
    private final List<slumberSet> items;

    public slumberAdapter(Context context, List<slumberSet> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A bare TextView with no layout params gets default ones from the RecyclerView's layout
        // manager.
        return new Holder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        slumberSet item = items.get(position);
        // For example, a step named Stretch with 5 minutes shows as "Stretch  5min", with two
        // spaces.
        holder.text.setText(item.getItem_name() + "  " + item.getMin() + "min");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView text;

        Holder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
