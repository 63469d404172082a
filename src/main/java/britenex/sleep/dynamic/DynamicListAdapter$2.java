package britenex.sleep.dynamic;

import android.content.Intent;
import android.view.View;

import britenex.sleep.activity.OtherUserCenterActivity;
import britenex.sleep.entity.DynamicListModel;

/**
 * Name tap, same as the avatar tap: opens the poster's user center with code, name and face image
 * extras.
 */
class DynamicListAdapter$2 implements View.OnClickListener {

    final DynamicListAdapter adapter;
    final DynamicListModel model;

    DynamicListAdapter$2(DynamicListAdapter adapter, DynamicListModel model) {
        this.adapter = adapter;
        this.model = model;
    }


    @Override
    public void onClick(View view) {
        adapter.context.startActivity(new Intent(adapter.context, OtherUserCenterActivity.class).putExtra("user_code", model
                .getCode()).putExtra("user_name", model.getName()).putExtra("user_face_image", model
                .getFaceImageCode()));
    }
}
