/*
 * Shows daily tasks, one row layout per task, from the list passed to setTasks. Each bind fills
 * the icon, name, description and points, styles the state button by the task's state code, and
 * shows a progress pair only when both progress fields are present. Tapping the state button
 * passes that row's task to the listener set with setOnJumpListener. The listener is read at click
 * time, so it can be set before or after rows are bound.
 */
package britenex.sleep.activity.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;
import britenex.sleep.bean.TaskBean;

import com.bumptech.glide.Glide;
import com.example.common.view.widget_helper.RTextView;

import java.util.List;

public class DailyTaskAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    public static final int TYPE_TASK = 1;

    /**
     * Held by reference as passed in; null counts as an empty list.
     */
    private List<TaskBean.TaskItemsDTO> tasks;

    @Override
    public int getItemCount() {
        return tasks != null ? tasks.size() : 0;
    }

    /**
     * Only replaces the reference and sends no change notification, so redrawing the list is left
     * to the caller.
     */
    public void setTasks(List<TaskBean.TaskItemsDTO> tasks) {
        this.tasks = tasks;
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder;

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_task_item_layout, parent, false);
        holder = new DailyTaskViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * Every row uses the same layout, so the view type never varies.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_TASK;
    }

    public class DailyTaskViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        private final ImageView iconView;
        private TextView detailsTv;
        private TextView integralTv;
        private TextView nameTv;
        private RTextView stateTv;
        private final TextView totalProgressTv;
        private final TextView finishProgressTv;

        public DailyTaskViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.task_icon);
            detailsTv = itemView.findViewById(R.id.task_details_tv);
            integralTv = itemView.findViewById(R.id.task_integral_tv);
            nameTv = itemView.findViewById(R.id.task_name_tv);
            stateTv = itemView.findViewById(R.id.task_state_tv);
            finishProgressTv = itemView.findViewById(R.id.task_finish_progress_tv);
            totalProgressTv = itemView.findViewById(R.id.task_total_progress_tv);
        }

        /**
         * Rows are recycled, so every view whose look depends on the task is set in each branch;
         * otherwise a reused row would keep the previous task's colors or progress. Glide shows a
         * loading placeholder while the icon loads and an error image if the load fails.
         */
        @Override
        public void bind(int position) {
            TaskBean.TaskItemsDTO task = tasks.get(position);
            Glide.with(itemView).load(task.getImgUrl()).error(R.mipmap.load_error_image)
                    .placeholder(R.mipmap.ic_loading_rotate).into(iconView);
            detailsTv.setText(task.getDescription());
            integralTv.setText("+" + task.getIntegral() + "分 ");
            nameTv.setText(task.getName());

            // The context used here is the one the holder inherits from BaseRecyclerViewHolder.
            Resources res = context.getResources();

            //0-进行中  1-待领取  2-已领取
            if (task.getState() == 0) {
                stateTv.getHelper().setBackgroundColor(context.getResources().getColor(R.color.button_bg_color));
                stateTv.setTextColor(context.getResources().getColor(R.color.text_color_navigation_bar_title_bg));
                stateTv.setText("去完成");
            } else if (task.getState() == 1) {
                stateTv.getHelper().setBackgroundColor(res.getColor(R.color.task_wait_receive_bg_color));
                stateTv.setTextColor(res.getColor(R.color.task_wait_receive_text_color));
                stateTv.setText("待领取");
            } else {
                // Any state other than 0 or 1 gets the claimed styling.
                stateTv.getHelper().setBackgroundColor(res.getColor(R.color.task_complete_bg_color));
                stateTv.setTextColor(res.getColor(R.color.task_complete_text_color));
                stateTv.setText("已领取");
            }

            // Progress shows only when both values are non-null. The total only gates this; the
            // figure after the slash is the task's integral. Example: finishPoint 30 and integral
            // 50 show "30" and "/50分".
            Integer finishPoint = task.getFinishPoint();
            Integer total = task.getTotal();
            if (finishPoint != null && total != null) {
                totalProgressTv.setVisibility(View.VISIBLE);
                finishProgressTv.setVisibility(View.VISIBLE);
                totalProgressTv.setText("/" + task.getIntegral() + "分");
                finishProgressTv.setText(finishPoint + "");
                // For a task in progress, the description and points set above are replaced by the
                // item name and getPoints(); other states write the same description and integral
                // again.
                if(task.getState()==0){
                    detailsTv.setText(task.getItemName());
                    integralTv.setText("+" + task.getPoints() + "分 ");
                }else {
                    detailsTv.setText(task.getDescription());
                    integralTv.setText("+" + task.getIntegral() + "分 ");
                }
            }else {
                // Hiding both views here keeps a recycled row from showing the last task's
                // progress.
                totalProgressTv.setVisibility(View.GONE);
                finishProgressTv.setVisibility(View.GONE);
            }

            // A new listener is attached on each bind so that it captures this row's task and not
            // the task of a recycled row.
            stateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onJumpListener != null) {
                        onJumpListener.onJump(task);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
        }
    }

    private OnJump onJumpListener;

    public void setOnJumpListener(OnJump onJumpListener) {
        this.onJumpListener = onJumpListener;
    }

    public interface OnJump {
        void onJump(TaskBean.TaskItemsDTO task);
    }
}
