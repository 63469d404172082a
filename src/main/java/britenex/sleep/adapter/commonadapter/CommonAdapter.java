/*
 * Inflates the single layout for each row and hands the holder, the item and its position to
 * convert; the row count is the list's size.
 */
package britenex.sleep.adapter.commonadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one row layout; subclasses fill each row in convert.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context context;
    protected int layoutId;
    protected List<T> datas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        // A null list becomes an empty one, so getItemCount returns 0.
        this.datas = datas != null ? datas : new ArrayList<>();
    }

    /**
     * Called on every bind and holders are reused, so it must set each view of the row.
     */
    public abstract void convert(ViewHolder holder, T t, int position);

    /** Replaces the rows with a copy of the given list. */
    public void setDatas(List<T> list) {
        datas = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
