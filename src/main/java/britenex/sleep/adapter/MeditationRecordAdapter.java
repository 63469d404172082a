/*
 * Lists meditation records in a RecyclerView, one row each, showing a record's creation time and
 * its total minutes through a format string resource. The adapter owns its list: setRecords copies
 * the given entries in and redraws every row, so later changes to the caller's list do not reach
 * the rows.
 */
package britenex.sleep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.entity.DtoSitInMeditationCountBean;

import java.util.ArrayList;
import java.util.List;

public class MeditationRecordAdapter extends RecyclerView.Adapter<MeditationRecordAdapter.MyViewHolder> {

    private Context context;

    private List<DtoSitInMeditationCountBean> records = new ArrayList<>();

    public MeditationRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces rather than appends; the argument must not be null, and an empty list leaves zero
     * rows.
     */
    public void setRecords(List<DtoSitInMeditationCountBean> records) {
        this.records.clear();
        this.records.addAll(records);
        this.notifyDataSetChanged();
    }

    //重写getItemCount()方法，表示RecyclerView的Item的个数
    @Override
    public int getItemCount() {
        return records.size();
    }


    //重写onCreateViewHolder()方法，加载itemView,新建ViewHolder
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_meditation_record, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    //重写onBindViewHolder()方法，将数据和View 绑定起来
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DtoSitInMeditationCountBean bean = records.get(position);
        holder.timeText.setText(bean.getCreateTime());
        // The minutes value is passed to the record_minutes_format string, which decides how it is
        // worded.
        holder.minutesText.setText(String.format(context.getString(R.string.record_minutes_format),bean.getTotalMinutes()));
    }

    public  class MyViewHolder extends RecyclerView.ViewHolder {
        TextView minutesText;
        TextView timeText;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused each time the row is rebound.
            minutesText = itemView.findViewById(R.id.record_minutes_text);
            timeText = itemView.findViewById(R.id.record_time_text);
        }
    }
}
