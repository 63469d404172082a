/*
 * Shows a fixed list of ChatEmoji entries as image cells, reusing each inflated cell through a
 * ViewHolder kept in the view's tag. The item count is taken once in the constructor, so later
 * changes to the list do not change getCount. Each cell is drawn one of three ways: the delete
 * entry as a bare image, an entry with no character as a blank cell, and any other entry as its
 * image with the ChatEmoji attached to the icon.
 */
package britenex.sleep.talk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import britenex.sleep.R;
import britenex.sleep.entity.ChatEmoji;
import britenex.sleep.exception.ExCatch;

import java.util.List;

public class FaceAdapter extends BaseAdapter {
    private Context context;
    private List<ChatEmoji> emojis;
    private int count = 0;

    public FaceAdapter(Context context, List<ChatEmoji> emojis) {
        this.context = context;
        this.emojis = emojis;
        // The size is read once here; if the list shrinks later, getCount still reports the old
        // size and the get call in getView throws, which the catch there reports.
        count = emojis.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        try {
            ChatEmoji emoji = emojis.get(position);

            // A recycled view already carries its holder in the tag; a new one is inflated with no
            // parent and gets a holder before first use.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolder = new ViewHolder(this);
                convertView = View.inflate(context, R.layout.item_face, null);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_iv_face);// 每项的图标ImageView控件
                convertView.setTag(viewHolder);
            }

            // The delete icon is matched by its drawable id and shown without a background; an
            // empty character marks a blank slot whose image is cleared; only the last branch
            // stores the ChatEmoji as the icon's tag.
            if (emoji.getId() == R.drawable.face_del_icon) {
                convertView.setBackgroundDrawable(null);
                viewHolder.icon.setImageResource(emoji.getId());
            } else if (TextUtils.isEmpty(emoji.getCharacter())) {
                convertView.setBackgroundDrawable(null);
                viewHolder.icon.setImageDrawable(null);
            } else {
                viewHolder.icon.setTag(emoji);
                viewHolder.icon.setImageResource(emoji.getId());
            }
        } catch (Exception e) {
            // Any failure is reported and convertView is still returned; if get throws before
            // inflation, that value is null.
            ExCatch.reportException(e);
        }

        return convertView;
    }

    /**
     * 存放控件的ViewHolder
     */
    static class ViewHolder {
        public ImageView icon;
        final FaceAdapter adapter;

        ViewHolder(FaceAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
