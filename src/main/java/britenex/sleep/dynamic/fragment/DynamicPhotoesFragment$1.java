package britenex.sleep.dynamic.fragment;

import com.example.common.utils.ToastyUtil;
import android.os.Bundle;
import android.widget.TextView;

import britenex.sleep.dynamic.activity.VideoPlayActivity2;
import britenex.sleep.dynamic.media.model.MediasItem;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.utils.ActivityUtil;

/**
 * An image (mediaType 1) toggles its selection. Any other media type opens VideoPlayActivity2 with
 * video_choose set to true.
 */
class DynamicPhotoesFragment$1 implements britenex.sleep.dynamic.adapter.MediaSelectAdapter.MyItemClickListener {
    final DynamicPhotoesFragment fragment;

    DynamicPhotoesFragment$1(DynamicPhotoesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int i, MediasItem mediaItem) {
        try {
            if (mediaItem.mediaType == 1) {
                if (!fragment.selectAdapter.isSelected(mediaItem)) {
                    // The limit counts items already selected. With maxCount 9 and 9 selected, a
                    // tenth tap only shows the toast.
                    if (fragment.selectAdapter.getSelectedCount() < fragment.maxCount) {
                        fragment.selectAdapter.addSelected(mediaItem);
                        // The label shows the count over the limit, e.g. (3/9).
                        fragment.mConfirmBtn.setText(fragment.getString(2131689585) + "(" + fragment.selectAdapter.getSelectedCount() + "/" + fragment.maxCount + ")");
                        TextView alphaView = fragment.mConfirmBtn;
                        float alpha = (fragment.selectAdapter.getSelectedCount() > 0) ? 1 : 0.5f;
                        alphaView.setAlpha(alpha);
                        fragment.selectAdapter.notifyItemChanged(i);
                        return;
                    }
                    ToastyUtil.showShortToastOnMainThread(fragment.getContext(), String.format(fragment.getString(2131689891), fragment.maxCount));
                    return;
                }
                // An item that is already selected gets deselected, and the whole grid is
                // refreshed rather than only position i.
                fragment.mConfirmBtn.setText(fragment.getString(2131689585));
                TextView alphaView = fragment.mConfirmBtn;
                float alpha = fragment.selectAdapter.getSelectedCount() > 0 ? 1 : 0.5f;
                alphaView.setAlpha(alpha);
                fragment.selectAdapter.removeSelected(mediaItem);
                fragment.selectAdapter.notifyDataSetChanged();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("video_data", mediaItem);
            bundle.putBoolean("video_choose", true);
            ActivityUtil.startActivity(fragment.getContext(), VideoPlayActivity2.class, bundle);
            return;
        } catch (Exception e) {
            ExCatch.reportException(e);
            return;
        }
    }
}
