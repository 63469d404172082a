package britenex.sleep.talk.publish;

import android.view.View;

class AlbumActivity$2 implements View.OnClickListener {
    final AlbumActivity activity;

    AlbumActivity$2(AlbumActivity activity) {
        this.activity = activity;
    }

    /**
     * The title bar back arrow closes the album list.
     */
    public void onClick(View view) {
        activity.finish();
    }
}
