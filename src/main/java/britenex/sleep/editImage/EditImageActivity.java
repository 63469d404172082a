package britenex.sleep.editImage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import britenex.sleep.base.BaseActivity;
import britenex.sleep.editImage.fragment.FliterListFragment;
import britenex.sleep.editImage.fragment.MainMenuFragment;
import britenex.sleep.editImage.fragment.MosaicFragment;
import britenex.sleep.editImage.interf.ImageEditInte;

/**
 * Image editor: the bitmap of the file named by the "file_path" extra, fitted to the screen, with
 * the editors' bottom menu below it. The mosaic button opens the mosaic editor; the other menu
 * entries open the filter list, the only other editor here.
 */
public class EditImageActivity extends AppCompatActivity {

    public Bitmap currentBitmap;
    public ImageViewTouchBase imageView;
    public MosaicView mosaicView;
    public final EditFactory editFactory = new EditFactory();
    private FrameLayout menuContainer;
    private Fragment menuFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout imageArea = new FrameLayout(this);
        imageView = new ImageViewTouchBase(this);
        mosaicView = new MosaicView(this);
        imageArea.addView(imageView);
        imageArea.addView(mosaicView);
        root.addView(imageArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        menuContainer = new FrameLayout(this);
        menuContainer.setId(View.generateViewId());
        root.addView(menuContainer);
        setContentView(root);

        currentBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("file_path"));
        imageView.setImageBitmap(currentBitmap);
        menuFragment = MainMenuFragment.newInstance(this);
        getSupportFragmentManager().beginTransaction().add(menuContainer.getId(), menuFragment).commit();
    }

    /** Takes an editor's result as the edited bitmap. */
    public void setBitmap(Bitmap bitmap) {
        currentBitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    /** Leaves the current editor and shows the menu again. */
    public void resetEditMode() {
        ImageEditInte edit = editFactory.getCurrentEdit();
        if (edit != null) {
            edit.resetImage();
        }
        SaveMode.getInstance().setMode(SaveMode.EditMode.NONE);
        editFactory.setEditMode(SaveMode.EditMode.NONE);
    }

    public static Dialog getLoadingDialog(Context context, int messageId) {
        return BaseActivity.createDialog(context, messageId, true);
    }

    /**
     * Keeps the editor of the current mode and shows its panel in place of the menu.
     */
    public class EditFactory {

        private ImageEditInte currentEdit;

        public ImageEditInte getCurrentEdit() {
            return currentEdit;
        }

        public void setEditMode(SaveMode.EditMode mode) {
            Fragment panel;
            if (mode == SaveMode.EditMode.NONE) {
                currentEdit = null;
                panel = menuFragment;
            } else if (mode == SaveMode.EditMode.MOSAIC) {
                panel = MosaicFragment.newInstance(EditImageActivity.this);
            } else {
                panel = FliterListFragment.newInstance(EditImageActivity.this);
            }
            if (panel instanceof ImageEditInte) {
                currentEdit = (ImageEditInte) panel;
            }
            getSupportFragmentManager().beginTransaction().replace(menuContainer.getId(), panel).commitNow();
        }
    }
}
