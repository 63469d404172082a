/*
 * Shows each white-noise item as a name and an icon, and the icon depends on whether the shared
 * AudioPlayerManage instance already holds the item's audio URL. bind picks the image from that
 * state. A click swaps the icon to the other image and then passes the position and bean to the
 * ItemClickListener. Once the player count reaches 8, a click is refused, so the listener is never
 * told about a ninth sound.
 */
package britenex.sleep.fragment.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;
import britenex.sleep.common.ImageLoadUtils;
import britenex.sleep.interf.ItemClickListener;

import com.britenex.audio.AudioPlayerManage;
import com.example.common.bean.WhiteNoiseDataBean;

import java.util.ArrayList;
import java.util.List;

public class HomeWhiteNoiseAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    /**
     * Held by reference; it starts empty so getItemCount returns 0 before setBeans is called.
     */
    private List<WhiteNoiseDataBean> beans = new ArrayList<>();
    private Context context;
    private ItemClickListener<WhiteNoiseDataBean> itemClickListener;

    public HomeWhiteNoiseAdapter(Context context, ItemClickListener<WhiteNoiseDataBean> itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so the caller must refresh
     * the adapter afterwards; a null list would make getItemCount throw.
     */
    public void setBeans(List<WhiteNoiseDataBean> beans) {
        this.beans = beans;
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_noise, parent, false);
        return new ViewHolderNoise(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        holder.bind(position);
    }


    class ViewHolderNoise extends BaseRecyclerViewHolder {

        private ImageView whiteNoiseImage;
        LinearLayout itemLayout;
        private TextView nameText;

        public ViewHolderNoise(@NonNull View itemView) {
            super(itemView);
            whiteNoiseImage = itemView.findViewById(R.id.white_noise);
            nameText = itemView.findViewById(R.id.name);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }

        @Override
        public void bind(final int position) {
            WhiteNoiseDataBean whiteNoiseBean = beans.get(position);
            String audioUrl = whiteNoiseBean.getAudioUrl();
            String audioName = whiteNoiseBean.getAudioName();
            nameText.setText(audioName);
            AudioPlayerManage manage = AudioPlayerManage.getInstance(context);
            // If the URL is not yet held, the icon shows audioImg and audioPic is preloaded so the
            // later switch is quick; if it is held, the icon shows audioPic. Type id 11 loads
            // through displayImageWithDefault, and every other type goes through
            // displayGlideImage.
            if (!manage.hasAudio(audioUrl)) {
                if (whiteNoiseBean.getTypeId() == 11) {
                    ImageLoadUtils.displayImageWithDefault(context, whiteNoiseBean.getAudioImg(), whiteNoiseImage);
                } else {
                    ImageLoadUtils.displayGlideImage(context, whiteNoiseBean.getAudioImg(), whiteNoiseImage);
                }
                ImageLoadUtils.preloadImage(context, whiteNoiseBean.getAudioPic()); // 预加载背景图
            } else {
                if (whiteNoiseBean.getTypeId() == 11) {
                    ImageLoadUtils.displayImageWithDefault(context, whiteNoiseBean.getAudioPic(), whiteNoiseImage);
                } else {
                    ImageLoadUtils.displayGlideImage(context, whiteNoiseBean.getAudioPic(), whiteNoiseImage);
                }
            }
            // The swap uses the state as it was at click time: a held URL goes back to audioImg
            // and an absent one goes to audioPic, and this happens before the listener is told.
            itemLayout.setOnClickListener(v -> {
                if (manage.hasAudio(audioUrl)) {
                    if (whiteNoiseBean.getTypeId() == 11) {
                        ImageLoadUtils.displayImageWithDefault(context, whiteNoiseBean.getAudioImg(), whiteNoiseImage);
                    } else {
                        ImageLoadUtils.displayGlideImage(context, whiteNoiseBean.getAudioImg(), whiteNoiseImage);
                    }
                } else {
                    // At 8 or more players, e.g. exactly 8, a toast says the count cannot exceed 8
                    // and the return skips both the image change and the listener.
                    if (manage.getPlayerCount() >= 8) {
                        Toast.makeText(context, "当前音频不能超过8个", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (whiteNoiseBean.getTypeId() == 11) {
                            ImageLoadUtils.displayImageWithDefault(context, whiteNoiseBean.getAudioPic(), whiteNoiseImage);
                        } else {
                            ImageLoadUtils.displayGlideImage(context, whiteNoiseBean.getAudioPic(), whiteNoiseImage);
                        }
                    }
                }
                // position is the value captured when the row was bound, not re-read at click
                // time.
                if (itemClickListener != null) {
                    itemClickListener.onItemClickWithData(position, whiteNoiseBean);
                }
            });

        }
    }
}
