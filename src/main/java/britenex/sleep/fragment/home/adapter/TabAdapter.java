/*
 * Lists meditation audio items as rounded-corner image cards, followed by one footer row. setBeans
 * appends a sentinel bean with id -1 to the given list. getItemViewType maps that id to view type
 * 1, which onCreateViewHolder inflates as the empty bottom holder, and every other id gets type 0
 * and the audio card. Tapping a card passes its position and bean to the ItemClickListener.
 */
package britenex.sleep.fragment.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;
import britenex.sleep.bean.MeditationBean;
import com.example.common.utils.ScreenUtils;
import britenex.sleep.interf.ItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    private List<MeditationBean> beans = new ArrayList<>();
    private Context context;

    /**
     * Returns the live list, including the sentinel bean appended by setBeans.
     */
    public List<MeditationBean> getBeans() {
        return beans;
    }

    private ItemClickListener<MeditationBean> itemClickListener;
    protected static String tag = "TabAdapter";
    public TabAdapter(Context context, ItemClickListener<MeditationBean> itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any bean whose id is -1 is drawn as the footer, not only the one setBeans adds.
        return beans.get(position).getId() == -1 ? 1 : 0;
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_audio, parent, false);
            return new ViewHolderAudio(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.sound_white_bottom, parent, false);
            return new ViewHolderWhiteBottom(view);
        }
    }

    /**
     * Changes the caller's list by adding the sentinel, and does not notify the adapter. A 3-item
     * list becomes 4 entries with position 3 as the footer, and calling this twice with the same
     * list leaves two footer rows.
     */
    public void setBeans(List<MeditationBean> beans) {
        this.beans = beans;
        MeditationBean meditationBean = new MeditationBean();
        meditationBean.setId(-1);
        this.beans.add(meditationBean);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        // Guards the empty case; after setBeans the list holds at least the sentinel.
        if (beans.size() == 0) {
            return;
        }
        holder.bind(position);
    }


    class ViewHolderAudio extends BaseRecyclerViewHolder {

        private ImageView imageView;
        ConstraintLayout itemLayout;
        private TextView nameText;
        private ImageView defaultImage;

        public ViewHolderAudio(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            nameText = itemView.findViewById(R.id.name);
            itemLayout = itemView.findViewById(R.id.item_layout);
            defaultImage = itemView.findViewById(R.id.default_image);
        }

        @Override
        public void bind(int position) {

            // The bean is read with beans.get(position) at tap time, so the listener gets whatever
            // sits at that index then.
            itemLayout.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClickWithData(position, beans.get(position));
                }
            });

            nameText.setText(beans.get(position).getAudioName());
            // The image is center-cropped before the 12dp rounded corners are applied, so the
            // corners fall on the cropped bitmap. The placeholder shows while loading and the
            // error image on failure, with no animation between them.
            String audioImg = beans.get(position).getAudioImg();

            // 创建带圆角的 RequestBuilder
            Glide.with(context)
                    .load(audioImg)
                    .apply(new RequestOptions()
                            .transform(
                                    new CenterCrop(),
                                    new RoundedCorners(ScreenUtils.dp2px(context, 12.0F))  // 12dp 圆角
                            )
                    )
                    .placeholder(R.mipmap.relax_def_image)
                    .dontAnimate()
                    .error(R.mipmap.load_error_image)
                    .into(imageView);

        }
    }

    /**
     * The footer row carries no data, so its bind does nothing.
     */
    static class ViewHolderWhiteBottom extends BaseRecyclerViewHolder {

        public ViewHolderWhiteBottom(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {

        }
    }

}
