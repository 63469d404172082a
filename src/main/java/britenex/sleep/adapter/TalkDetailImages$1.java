package britenex.sleep.adapter;

import android.view.View;

class TalkDetailImages$1
        implements View.OnClickListener {
    final TalkDetailImages adapter;
    final int position;

    TalkDetailImages$1(TalkDetailImages adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Opens the pager at the position captured when the item was bound.
        adapter.startImagePager(position, adapter.imageUrls);
    }
}
