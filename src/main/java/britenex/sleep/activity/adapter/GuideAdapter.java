/*
 * Feeds a three-page onboarding pager, where each page takes its image and two texts from parallel
 * resource arrays at the same index. Every page except the last shows a skip button; the last
 * shows an entry button instead. Either button opens MainActivity, stores "guided" = "1" in
 * preferences and reports the page position to the ItemClick callback given to the constructor.
 */
package britenex.sleep.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.MainActivity;
import britenex.sleep.R;
import britenex.sleep.common.PreferencesUtil;
import britenex.sleep.interf.ItemClick;

public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.GuideViewHolder> {


    /**
     * This array's length sets the item count, so each text array needs at least as many entries.
     */
    int[] imageResIds = {R.mipmap.bg_guide_f, R.mipmap.bg_guide_s, R.mipmap.bg_guide_t};


    int[] titleTexts1 = new int[]{R.string.guide_one_text_1, R.string.guide_two_text_1, R.string.guide_three_text_1};
    int[] titleTexts2 = new int[]{R.string.guide_one_text_2, R.string.guide_two_text_2, R.string.guide_three_text_2};

    Context context;

    ItemClick clickListener;

    public GuideAdapter(Context context, ItemClick clickListener) {
        super();
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull GuideViewHolder holder, int position) {
        holder.guideIv.setImageResource(imageResIds[position]);
        holder.guideText1.setText(titleTexts1[position]);
        holder.guideText2.setText(titleTexts2[position]);

        // With three pages, this branch runs only for position 2. INVISIBLE rather than GONE keeps
        // the hidden button's space, so the layout does not shift between pages.
        if (position == getItemCount() - 1) {
            holder.inputTextTv.setVisibility(View.VISIBLE);
            holder.jumpTv.setVisibility(View.INVISIBLE);
            holder.inputTextTv.setOnClickListener(v -> {
                context.startActivity(new Intent(context, MainActivity.class));
                PreferencesUtil.putString2(context, "guided", "1");
                clickListener.onItemClick(position);
            });
        } else {
            holder.inputTextTv.setVisibility(View.INVISIBLE);
            holder.jumpTv.setVisibility(View.VISIBLE);
        }

        // Attached on every page. It does the same steps as the entry button, except that the
        // callback runs first rather than after the preference is written.
        holder.jumpTv.setOnClickListener(v -> {
            clickListener.onItemClick(position);
            context.startActivity(new Intent(context, MainActivity.class));
            PreferencesUtil.putString2(context, "guided", "1");
        });
    }

    @Override
    public int getItemCount() {
        return imageResIds.length;
    }

    @NonNull
    @Override
    public GuideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.guide_item_layout2, parent, false);
        return new GuideViewHolder(view);
    }

    public static class GuideViewHolder extends RecyclerView.ViewHolder {

        TextView jumpTv;
        ImageView guideIv;
        TextView guideText1;
        TextView guideText2;
        TextView inputTextTv;
        ImageView guide1Iv;
        ImageView guide2Iv;

        public GuideViewHolder(@NonNull View itemView) {
            super(itemView);
            jumpTv = itemView.findViewById(R.id.jump);
            guideIv = itemView.findViewById(R.id.guide);
            guideText1 = itemView.findViewById(R.id.guide_text_1);
            guideText2 = itemView.findViewById(R.id.guide_text_2);
            inputTextTv = itemView.findViewById(R.id.input_text);
            guide1Iv = itemView.findViewById(R.id.guide_1);
            guide2Iv = itemView.findViewById(R.id.guide_2);
        }


    }

}
