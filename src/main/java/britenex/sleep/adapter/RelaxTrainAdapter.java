/*
 * Lists relaxation sound tracks as cards with a name, a remote image, a recommend badge and a mask
 * over the row whose audio URL equals playingUrl. One constructor takes a RelaxTrainBean click
 * listener and is fed through updateItems. The other wraps an OnSoundClick and is fed through
 * setData, which converts SoundData rows into beans and keeps the original list so a click can be
 * reported with its SoundData. Either way, bind hands row clicks to the single listener field.
 */
package britenex.sleep.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;
import britenex.sleep.bean.RelaxTrainBean;
import britenex.sleep.common.ImageLoadUtils;
import britenex.sleep.common.TextUtils;
import britenex.sleep.config.AppStr;
import britenex.sleep.entity.SoundData;
import britenex.sleep.interf.ItemClickListener;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class RelaxTrainAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected static String TAG = "RelaxTrainAdapter";

    /**
     * When null, rows ignore clicks and bind also skips the mask update.
     */
    ItemClickListener<RelaxTrainBean> listener = null;

    /**
     * An internal copy; updateItems replaces its contents, never the reference.
     */
    List<RelaxTrainBean> items = new ArrayList<>();

    Context context;

    /**
     * Compared with each row's audio URL to decide which row shows the mask. A null value matches
     * no row.
     */
    private String playingUrl;


    public RelaxTrainAdapter(Context context, ItemClickListener<RelaxTrainBean> listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Click on a row fed through setData: the SoundData row and its position.
     */
    public interface OnSoundClick {
        void onClick(SoundData data, int index);
    }

    /** The rows last given to setData; clicks report from this list. */
    private List<SoundData> soundItems;

    public RelaxTrainAdapter(Context context, OnSoundClick soundClick) {
        this.context = context;
        this.listener = new ItemClickListener<RelaxTrainBean>() {
            @Override
            public void onItemClickWithData(int position, RelaxTrainBean data) {
                // Looks up soundItems by the same position, which lines up because setData builds
                // the beans in the order of the list it stores.
                soundClick.onClick(soundItems.get(position), position);
            }
        };
    }

    /**
     * Shows SoundData rows; the row marked show gets the mask.
     */
    public void setData(List<SoundData> data) {
        soundItems = data;
        List<RelaxTrainBean> beans = new ArrayList<>();
        for (SoundData sound : data) {
            RelaxTrainBean bean = new RelaxTrainBean();
            bean.setAudioName(sound.getAudio_name());
            bean.setAudioImg(sound.getAudio_img());
            bean.setAudioUrl(sound.getAudio_url());
            bean.setIsRecommend(sound.getIs_recommend());
            // When several rows are marked, the last one wins because each overwrites playingUrl.
            // When none is marked, the previous value is kept.
            if (sound.isShow()) {
                playingUrl = sound.getAudio_url();
            }
            beans.add(bean);
        }
        updateItems(beans);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Only stores the value; the mask changes on the next bind, so callers must notify the adapter
     * to see it.
     */
    public void setPlayingUrl(String url) {
        playingUrl = url;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        // Skips binding when the list has been emptied.
        if (items.size() == 0) {
            return;
        }
        holder.bind(position);
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_head_relax, parent, false);
        return new RelaxModuleHolder(itemView);
    }

    public void updateItems(List<RelaxTrainBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public class RelaxModuleHolder extends BaseRecyclerViewHolder {
        private TextView nameView;
        private ImageView imageView;
        private LinearLayout moduleLayout;
        private ConstraintLayout maskLayout;
        private TextView optimizationText;
        private ImageView defaultImage;

        private RelaxModuleHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.image);
            moduleLayout = itemView.findViewById(R.id.module);
            maskLayout = itemView.findViewById(R.id.Mask);
            optimizationText = itemView.findViewById(R.id.optimization_text);
            defaultImage = itemView.findViewById(R.id.default_image);
        }

        @Override
        public void bind(final int position) {
            final RelaxTrainBean bean = items.get(position);
            // The badge shows only for "1". With no value, visibility is left untouched, so the
            // view keeps whatever state it last had.
            if (!TextUtils.isEmpty(bean.getIsRecommend())) {
                if (bean.getIsRecommend().equals("1")) {
                    optimizationText.setVisibility(View.VISIBLE);
                } else {
                    optimizationText.setVisibility(View.INVISIBLE);
                }
            }
            nameView.setText(bean.getAudioName());
            // The placeholder is shown on each bind and hidden only when the image loads fully.
            // Failed or cancelled loads leave it visible.
            defaultImage.setVisibility(View.VISIBLE);
            ImageLoadUtils.displayImageWithListener(RelaxTrainAdapter.this.context, imageView, bean.getAudioImg(), new ImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUrl, View view, Bitmap loadedImage) {
                    defaultImage.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingStarted(String imageUrl, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUrl, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingCancelled(String imageUrl, View view) {

                }
            });

            if (listener != null) {
                // Uses equals on the row's URL, so a null playingUrl simply hides every mask.
                if (bean.getAudioUrl().equals(playingUrl)) {
                    maskLayout.setVisibility(View.VISIBLE);
                } else {
                    maskLayout.setVisibility(View.GONE);
                }
            }

            // Only applies the dark colors; with the flag off, the layout's own colors stay.
            if (AppStr.enabled) {
                nameView.setTextColor(RelaxTrainAdapter.this.context.getResources().getColor(R.color.text_color_navigation_bar_title_bg));
                moduleLayout.setBackgroundColor(RelaxTrainAdapter.this.context.getResources().getColor(R.color.main_background_color_dark));
            }

            // The listener receives the position and bean captured at bind time.
            moduleLayout.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClickWithData(position, bean);
                }
            });
        }
    }


}
