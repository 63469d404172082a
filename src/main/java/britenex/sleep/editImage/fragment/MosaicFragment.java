/*
 * Brush-style mosaic, blur and pattern editing over the current image, drawn through the
 * activity's shared MosaicView. activate builds a map from each effect to a source bitmap, with
 * mosaic and blur made up front, passes it to the view and highlights the view's current effect.
 * The effect buttons then switch effects, creating a missing source on first use, and revert
 * undoes in the view. effectBitmaps exists only after activate, so button clicks depend on
 * activate having run first. saveImage runs SaveMosaicPaintTask, which draws the view's painted
 * layer over activity.currentBitmap and hands the result to the activity.
 */
package britenex.sleep.editImage.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import britenex.sleep.R;
import britenex.sleep.base.BaseFragment;
import britenex.sleep.editImage.EditImageActivity;
import britenex.sleep.editImage.MosaicView;
import britenex.sleep.editImage.interf.ImageEditInte;
import britenex.sleep.editImage.interf.SaveCompletedInte;
import britenex.sleep.editImage.task.StickerTask;
import britenex.sleep.editImage.util.FileUtils;
import britenex.sleep.editImage.util.MosaicUtil;

import java.util.HashMap;

/**
 * 涂鸦Fragment
 *
 */
public class MosaicFragment extends BaseFragment implements View.OnClickListener, ImageEditInte {

    /**
     * Uses the activity's existing MosaicView instead of creating one, so the fragment drives that
     * view rather than owning it.
     */
    public static MosaicFragment newInstance(EditImageActivity edit) {
        MosaicFragment fragment = new MosaicFragment();
        fragment.activity = edit;
        fragment.mosaicView = edit.mosaicView;
        return fragment;
    }

    EditImageActivity activity;

    MosaicView mosaicView;

    /**
     * 保存涂鸦异步任务
     */
    private SaveMosaicPaintTask	saveTask;

    /**
     * 马赛克按钮
     */
    private View mosaicButton,
    /**
     * 虚化按钮
     */
    blurButton,
    /**
     * 图形按钮
     */
    flowerButton,
    /**
     * 撤销按钮
     */
    revertButton;

    /**
     * 当前选中的效果View
     */
    private View	selectedButton;

    /**
     * 各效果对应的Bitmap
     */
    private HashMap<MosaicUtil.Effect, Bitmap> effectBitmaps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_edit_image_mosaic, container, false);

        mosaicButton = rootView.findViewById(R.id.btn_mosaic);
        blurButton = rootView.findViewById(R.id.btn_blur);
        flowerButton = rootView.findViewById(R.id.btn_flower);
        revertButton = rootView.findViewById(R.id.btn_revert);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mosaicButton.setOnClickListener(this);
        blurButton.setOnClickListener(this);
        flowerButton.setOnClickListener(this);
        revertButton.setOnClickListener(this);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Used only to size the pattern bitmap to the image's width and height.
        Bitmap bitmap = activity.currentBitmap;

        int id = v.getId();

        if (id == R.id.btn_mosaic) {

            // Sources are made lazily and stored in the map. The whole map is then passed to the
            // view again so that it sees the new entry.
            if (!hasEffectBitmap(MosaicUtil.Effect.MOSAIC)) {
                Bitmap mosaicBitmap = MosaicUtil.mosaic(activity.currentBitmap);
                effectBitmaps.put(MosaicUtil.Effect.MOSAIC, mosaicBitmap);
                mosaicView.setMosaicResource(effectBitmaps);
            }

            mosaicView.setMosaicEffect(MosaicUtil.Effect.MOSAIC);
            selectEffectButton(MosaicUtil.Effect.MOSAIC);

        } else if (id == R.id.btn_blur) {

            if (!hasEffectBitmap(MosaicUtil.Effect.BLUR)) {
                Bitmap blurBitmap = MosaicUtil.blur(activity.currentBitmap);
                effectBitmaps.put(MosaicUtil.Effect.BLUR, blurBitmap);
                mosaicView.setMosaicResource(effectBitmaps);
            }

            mosaicView.setMosaicEffect(MosaicUtil.Effect.BLUR);
            selectEffectButton(MosaicUtil.Effect.BLUR);

        } else if (id == R.id.btn_flower) {

            if (!hasEffectBitmap(MosaicUtil.Effect.FLOWER)) {
                // The pattern comes from a drawable resized to the image's dimensions; for
                // example, a 1080x720 image gets a 1080x720 pattern source.
                Bitmap flowerBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_default_bricks);
                flowerBitmap = FileUtils.resizeBitmap(flowerBitmap, bitmap.getWidth(),
                        bitmap.getHeight());
                effectBitmaps.put(MosaicUtil.Effect.FLOWER, flowerBitmap);
                mosaicView.setMosaicResource(effectBitmaps);
            }

            mosaicView.setMosaicEffect(MosaicUtil.Effect.FLOWER);
            selectEffectButton(MosaicUtil.Effect.FLOWER);

        } else if (id == R.id.btn_revert) {

            // Revert only undoes in the view and leaves the selected effect unchanged.
            mosaicView.undo();
        }

    }

    /**
     * 是否已经存在
     * @param effect      MOSAIC,BLUR,FLOWER样式
     */
    private boolean hasEffectBitmap(MosaicUtil.Effect effect) {
        // A key mapped to null counts as missing, so that source is regenerated on the next click.
        return effectBitmaps.containsKey(effect)
                && effectBitmaps.get(effect) != null;
    }


    /**
     * 选择某一个模式  MOSAIC,BLUR,FLOWER
     * @param type       比如：MOSAIC  或者  FLOWER
     */
    private void selectEffectButton(MosaicUtil.Effect type) {
        View button = null;
        switch (type) {
            case MOSAIC: button = mosaicButton; break;
            case BLUR  : button = blurButton; break;
            case FLOWER: button = flowerButton; break;
        }
        // Each effect button is a group whose first child carries the selected state. The
        // previously highlighted child is tracked in selectedButton so that only one stays
        // selected.
        button = ((ViewGroup) button).getChildAt(0);
        if (selectedButton != null)
            selectedButton.setSelected(false);
        button.setSelected(true);
        selectedButton = button;
    }

    @Override
    public final void resetImage() {
        // Shows the main image view again and stops the mosaic view from taking strokes.
        activity.imageView.setVisibility(View.VISIBLE);
        mosaicView.setIsOperation(false);
    }

    @Override
    public final void activate() {
        // Enables drawing and sets the background before the sources are installed. Each
        // activation rebuilds the map with fresh mosaic and blur sources, so a pattern source from
        // an earlier session is made again on demand.
        mosaicView.setIsOperation(true);
        mosaicView.setMosaicBackgroundResource(activity.currentBitmap);
        Bitmap mosaicBitmap = MosaicUtil.mosaic(activity.currentBitmap);
        Bitmap blurBitmap = MosaicUtil.blur(activity.currentBitmap);

        effectBitmaps = new HashMap<MosaicUtil.Effect, Bitmap>();
        effectBitmaps.put(MosaicUtil.Effect.MOSAIC, mosaicBitmap);
        effectBitmaps.put(MosaicUtil.Effect.BLUR, blurBitmap);
        mosaicView.setMosaicResource(effectBitmaps);

        // The brush width is set back to 30 every time the mode is entered.
        mosaicView.setMosaicBrushWidth(30);
        // Highlights the button for the effect the view already holds, so the selection carries
        // over when the mode is re-entered.
        selectEffectButton(mosaicView.getMosaicEffect());
    }

    @Override
    public final void saveImage(SaveCompletedInte sc) {
        // A save that is still running is cancelled before a new task is started on the current
        // bitmap.
        if(saveTask != null && !saveTask.isCancelled()){
			saveTask.cancel(true);
		}
		saveTask = new SaveMosaicPaintTask(this, activity, sc);
		saveTask.execute(activity.currentBitmap);
    }

    /**
     * 保存涂鸦异步任务
     */
    static final class SaveMosaicPaintTask extends StickerTask{

        final MosaicFragment fragment;

        public SaveMosaicPaintTask(MosaicFragment mosaicFragment, EditImageActivity activity, SaveCompletedInte sc) {
            super(activity, sc);
            fragment = mosaicFragment;
        }

        /**
         * StickerTask calls this with a canvas for the image being saved. The painted layer is
         * drawn at the origin with no transform, and rectMatrix is not used.
         */
        @Override
        public final void drawStickers(Canvas canvas, Matrix rectMatrix) {
            canvas.save();
            if (fragment.mosaicView.getMosaicBitmap() != null) {
                canvas.drawBitmap(fragment.mosaicView.getMosaicBitmap(), 0, 0, null);
            }
            canvas.restore();
        }

        @Override
        public final void onBitmapReady(Bitmap bitmap) {
            // Clears the view's strokes, then makes the merged bitmap the activity's image.
            fragment.mosaicView.reset();
            fragment.activity.setBitmap(bitmap);
        }
    }

}
