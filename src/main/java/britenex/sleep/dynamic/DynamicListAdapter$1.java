package britenex.sleep.dynamic;

import android.content.Intent;
import android.view.View;

import britenex.sleep.activity.OtherUserCenterActivity;
import britenex.sleep.entity.DynamicListModel;

/**
 * Avatar tap in non-7 lists. Opens the poster's user center with code, name and face image under
 * "user_code", "user_name" and "user_face_image".
 */
class DynamicListAdapter$1 implements View.OnClickListener {

    final DynamicListAdapter adapter;
    final DynamicListModel model;

    DynamicListAdapter$1(DynamicListAdapter adapter, DynamicListModel model) {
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
