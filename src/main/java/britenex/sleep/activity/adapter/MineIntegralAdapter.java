/*
 * Shows a weekly points ranking. Row 0 is a header with the signed-in user's avatar, name, rank
 * and points, and the rows after it are the ranking entries. Adapter position p maps to list index
 * p - 1, so the row count is the list size plus one. Both holders read the bean set through
 * setRankBean, and until one is set the list has no rows.
 */
package britenex.sleep.activity.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;
import britenex.sleep.bean.IntegralWeekRankBean;
import britenex.sleep.common.ImageLoadUtils;
import britenex.sleep.common.TextUtils;
import britenex.sleep.helper.UserProfileHelper;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;

public class MineIntegralAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    private IntegralWeekRankBean rankBean;

    @Override
    public int getItemCount() {
        // A null bean gives 0 rows, not a header alone. A bean with an empty list gives 1 row,
        // which is the header.
        return rankBean != null ? rankBean.getDataList().size() + 1 : 0;
    }

    /**
     * Only replaces the reference; redrawing is left to the caller.
     */
    public void setRankBean(IntegralWeekRankBean rankBean) {
        this.rankBean = rankBean;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder;
        // Any type other than TYPE_HEADER gets the entry row layout.
        if (viewType != TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.integral_item_layout, parent, false);
            holder = new MineIntegralViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.integral_header_layout, parent, false);
            holder = new MineIntegralHeaderViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        holder.bind(position);
    }

    public class MineIntegralHeaderViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        private final ImageView avatarIv;
        private final TextView nameTv;
        private final TextView rankTv;
        private final TextView integralTv;

        public MineIntegralHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.user_header_iv);
            nameTv = itemView.findViewById(R.id.user_name_tv);
            rankTv = itemView.findViewById(R.id.user_rank_tv);
            integralTv = itemView.findViewById(R.id.user_integral_tv);
        }

        @Override
        public void bind(int position) {
            // The avatar comes from the signed-in profile, while the name, rank and points come
            // from the ranking's user entry. The rank is placed into the fixed 第%s名 pattern.
            ImageLoadUtils.displayCircleImage(context, UserProfileHelper.getInstance().getUserProfile().getFaceImg(), avatarIv);
            nameTv.setText(rankBean.getUserPoint().getUserName());
            rankTv.setText(String.format(Locale.ENGLISH, "第%s名", rankBean.getUserPoint().getRank()));
            integralTv.setText(rankBean.getUserPoint().getPoints() + "");
        }

        @Override
        public void onClick(View v) {
        }
    }

    public class MineIntegralViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        private final ImageView avatarIv;
        private final TextView nameTv;
        private final TextView integralTv;
        private final ImageView rankNumIv;
        private final TextView rankNumTv;

        public MineIntegralViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.item_user_header_iv);
            nameTv = itemView.findViewById(R.id.item_user_name_tv);
            integralTv = itemView.findViewById(R.id.item_user_integral_tv);
            rankNumIv = itemView.findViewById(R.id.rank_num_iv);
            rankNumTv = itemView.findViewById(R.id.rank_num_tv);
        }

        @Override
        public void bind(int position) {
            List<IntegralWeekRankBean.DataListDTO> dataList = rankBean.getDataList();
            // Position 1 is the first entry, so position 4 reads index 3.
            IntegralWeekRankBean.DataListDTO dataListDTO = dataList.get(position - 1);

            ImageLoadUtils.displayCircleImage(context, dataListDTO.getAvatarUrl(), avatarIv);
            nameTv.setText(dataListDTO.getUserName());
            integralTv.setText(dataListDTO.getPoints() + "");

            // A non-empty rank image replaces the number. Otherwise the number shown is the
            // entry's place counted from 1, which equals the adapter position, so adapter position
            // 4 shows "4". Both visibilities are set each time because rows are recycled.
            if (!TextUtils.isEmpty(dataListDTO.getRankImg())) {
                Glide.with(context).load(dataListDTO.getRankImg()).into(rankNumIv);
                rankNumIv.setVisibility(View.VISIBLE);
                rankNumTv.setVisibility(View.GONE);
            } else {
                rankNumTv.setText(position - 1 + 1 + "");
                rankNumIv.setVisibility(View.GONE);
                rankNumTv.setVisibility(View.VISIBLE);
            }

            // The first three entries, at list indices 0 to 2, each get their own fixed point
            // color. The default branch resets the color so that a recycled row does not keep a
            // top-three color.
            switch (position - 1) {
                case 0:
                    integralTv.setTextColor(Color.parseColor("#FFB84B"));
                    break;
                case 1:
                    integralTv.setTextColor(Color.parseColor("#D5D8E1"));
                    break;
                case 2:
                    integralTv.setTextColor(Color.parseColor("#FDA069"));
                    break;
                default:
                    integralTv.setTextColor(context.getResources().getColor(R.color.text_color_main_text));
                    break;
            }
        }

        @Override
        public void onClick(View v) {
        }
    }
}
