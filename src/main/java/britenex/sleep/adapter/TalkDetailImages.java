/*
 * Shows a list of image URLs as square, rounded thumbnails and opens a full-screen pager when one
 * is tapped. onCreateViewHolder inflates each item and keeps its ImageView in a ViewHolder.
 * onBindViewHolder resizes that view from imageSize, loads the URL for the position and attaches
 * an ImageClickListener that carries the adapter and the position. On a tap, the listener calls
 * startImagePager with the adapter's whole imageUrls list, so the pager gets every URL plus the
 * tapped index.
 */
package britenex.sleep.adapter;

import com.example.common.utils.ScreenUtils;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import britenex.sleep.R;
import britenex.sleep.manage.ImageLoadingManage;
import britenex.sleep.talk.ImagePagerActivity;
import britenex.sleep.utils.Utils;

import java.util.ArrayList;

/**
 * 图片展示
 */

public class TalkDetailImages extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    ArrayList<String> imageUrls;
    /**
     * Side length of each thumbnail in dp; onBindViewHolder skips resizing when this is 0 or less.
     */
    private int imageSize = 0;

    public TalkDetailImages(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        // Fixed at 110 dp, so every thumbnail is set to 110x110 dp after dp2px converts it for the
        // screen density.
        imageSize = 110;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.item_images_talk_detail, null);
        return new ViewHolder(this, inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        if (imageSize > 0) {
            // The cast requires the ImageView's layout params to be LinearLayout.LayoutParams; any
            // other parent layout makes this throw ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
            params.width = ScreenUtils.dp2px(context, imageSize);
            params.height = ScreenUtils.dp2px(context, imageSize);
            viewHolder.imageView.setLayoutParams(params);
        }

        ImageLoadingManage.loadRoundImage(imageUrls.get(position), viewHolder.imageView);
        // A fresh listener is set on every bind, so a recycled view opens the pager at its current
        // position and not at the one it showed before.
        viewHolder.imageView.setOnClickListener(new ImageClickListener(this, position));

    }

    /**
     * @param position  点击的图片下标
     * @param imageList image集合
     */
    protected final void startImagePager(int position, ArrayList<String> imageList) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The pager receives the full URL list under "image_urls" and the tapped index under
        // "image_index", so it can start on the tapped image and page through the rest.
        intent.putExtra("image_urls", imageList);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never calls get on a null list.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    static class ImageClickListener
            implements View.OnClickListener {
        final TalkDetailImages adapter;
        final int position;

        ImageClickListener(TalkDetailImages adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            adapter.startImagePager(position, adapter.imageUrls);
        }
    }

    static class ViewHolder
            extends RecyclerView.ViewHolder {
        final TalkDetailImages adapter;
        ImageView imageView;

        public ViewHolder(TalkDetailImages adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            imageView = (ImageView) itemView.findViewById(R.id.talk_detail_image_iv);
        }
    }
}
