package britenex.sleep.talk.publish;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class AlbumActivity$1 implements AdapterView.OnItemClickListener {
    final AlbumActivity activity;

    AlbumActivity$1(AlbumActivity activity) {
        this.activity = activity;
    }

    /**
     * Position indexes imageBuckets, the list the grid adapter was built from. The album's image
     * list travels as a Serializable together with the photo limit.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ImageGridActivity.class);
        intent.putExtra("imagelist", (Serializable) activity.imageBuckets.get(position).imageList)
                .putExtra("photo_tatol_number", activity.photoTotalNumber);
        activity.startActivity(intent);
    }
}
