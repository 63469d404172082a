package britenex.sleep.dynamic;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import britenex.sleep.R;
import britenex.sleep.entity.DynamicListModel;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.utils.ActivityUtil;
import britenex.sleep.utils.Utils;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

/**
 * Like toggle for one row, built with that row's model, position and holder.
 */
class DynamicListAdapter$3 implements View.OnClickListener {

    final DynamicListAdapter adapter;
    final DynamicListModel model;
    final int position;
    final BaseViewHolder holder;

    DynamicListAdapter$3(DynamicListAdapter adapter, DynamicListModel model, int position, BaseViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        boolean flag = UserInfo.isLogin();
        if (flag) {
            // Sends the opposite of the current IsThumb. The model is not changed here;
            // onDianZanResult flips it when the presenter reports back.
            adapter.presenter.postDianZanDynamic(model.getId(), model
                    .getIsThumb() == 1 ? 0 : 1, position);
            // The row is updated at once from the unchanged model. For example, IsThumb 0 with 7
            // thumbs shows 8 immediately.
            if (model.getIsThumb() == 1) {
                holder.setTextColor(R.id.praise_count_tv, R.color.praise_count_color);
                ((ImageView) holder.getView(R.id.praise_flag_iv)).setImageResource(R.drawable.praise_unselect);
                holder.setText(R.id.praise_count_tv, Utils.formatNumberWan(adapter.context, model
                        .getTotalThumbs() - 1));
            } else {
                holder.getView(R.id.size_70_iv).setVisibility(View.VISIBLE);
                holder.getView(R.id.praise_flag_iv).setVisibility(View.GONE);
                holder.setTextColor(R.id.praise_count_tv, R.color.praise_count_seled_color);
                holder.setText(R.id.praise_count_tv, Utils.formatNumberWan(adapter.context, model
                        .getTotalThumbs() + 1));
                // While liking, size_70_iv replaces the flag for 1000 ms, and then $3$1 restores
                // it.
                Handler handler = new Handler();
                handler.postDelayed(new DynamicListAdapter$3$1(this), 1000L);
            }
        } else {
            // 0 is Toast.LENGTH_SHORT. A logged-out tap sends nothing and opens the login screen.
            Toast.makeText(adapter.context, adapter.context.getString(R.string.loign_first), 0).show();
            ActivityUtil.startActivity(adapter.context, LoginActivity.class);
        }
    }

}
