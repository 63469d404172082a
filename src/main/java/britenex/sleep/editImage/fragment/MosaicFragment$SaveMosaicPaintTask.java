package britenex.sleep.editImage.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import britenex.sleep.editImage.EditImageActivity;
import britenex.sleep.editImage.interf.SaveCompletedInte;
import britenex.sleep.editImage.task.StickerTask;

/**
 * 保存涂鸦异步任务
 */
 final class MosaicFragment$SaveMosaicPaintTask extends StickerTask{

    final MosaicFragment fragment;

    public MosaicFragment$SaveMosaicPaintTask(MosaicFragment mosaicFragment, EditImageActivity activity, SaveCompletedInte sc) {
        super(activity, sc);
        fragment = mosaicFragment;
    }

    @Override
    public final void drawStickers(Canvas canvas, Matrix rectMatrix) {
        // save and restore leave the canvas state unchanged for the caller.
        canvas.save();
        if (fragment.mosaicView.getMosaicBitmap() != null) {
            // The mosaic layer is drawn at the origin without applying rectMatrix. If the view has
            // no layer, nothing is drawn.
            canvas.drawBitmap(fragment.mosaicView.getMosaicBitmap(), 0, 0, null);
        }
        canvas.restore();
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        // The mosaic view's strokes are cleared before the result is handed to the activity.
        fragment.mosaicView.reset();
        fragment.activity.setBitmap(bitmap);
    }
}
