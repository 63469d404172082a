/*
 * Shows a fixed-width, centered list of points-rule text lines with a single dismiss button. The
 * constructor fills the default list, and setItems may replace it. The inner adapter reads the
 * outer items field whenever it counts or binds rows, so the dialog and adapter share that list.
 * Each row inflates a one-text item layout and shows items.get(position).
 */
package britenex.sleep.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;

import com.example.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class IntegralDialog extends Dialog {
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter through the outer-class reference; its size is the row count.
     */
    private List<String> items = new ArrayList<>();

    /**
     * Seven default rule lines are added here, so a dialog shown without setItems lists those
     * seven rows.
     */
    public IntegralDialog(@NonNull Context context) {
        super(context, R.style.SexDialog);
        items.add("完成应用内每日任务可获取相应积分；");
        items.add("积分可提升积分等级；");
        items.add("积分累计的每个周期为1年,自然年结束则当前积分清零,进入下个周期积分重新累计；");
        items.add("榜单每10分钟刷新一次；");
        items.add("周排行榜每周一04:00:01重新计算，周排名显示前20名信息；");
        items.add("总排行榜每年1月1日04:00:01重新计算，总排行显示前100名信息；");
        items.add("如有疑问请添加示例应用客服微信sample_service咨询解决；");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.integral_dialog_layout, null);
        recyclerView = inflate.findViewById(R.id.recycler_view);
        // A vertical LinearLayoutManager stacks the rules in list order, one row per string.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        MyAdapter adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        inflate.findViewById(R.id.center_warn_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(inflate);
        // Only center_warn_btn closes it, because the back key is disabled; outside-touch closing
        // is not changed here.
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 280dp is converted to pixels for the current density, so the card keeps the same
        // physical width across screens.
        lp.width = ScreenUtils.dp2px(getContext(), 280f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        window.setDimAmount(0);
    }

    /**
     * Call before show(): this replaces the list reference, and nothing notifies the adapter of
     * the change.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    class MyAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.integral_dialog_layout_item, parent, false);
            return new ViewAnswerHolder(inflate);
        }

        /**
         * The TextView is looked up once per holder, and bind only swaps its text as rows are
         * recycled.
         */
        class ViewAnswerHolder extends BaseRecyclerViewHolder {
            private final TextView contentText;

            public ViewAnswerHolder(@NonNull View itemView) {
                super(itemView);
                contentText = itemView.findViewById(R.id.content_tv);
            }

            @Override
            public void bind(int index) {
                contentText.setText(items.get(index));
            }
        }
    }
}
