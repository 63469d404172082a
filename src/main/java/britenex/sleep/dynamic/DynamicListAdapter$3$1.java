package britenex.sleep.dynamic;

import android.widget.ImageView;

import britenex.sleep.R;

/**
 * Runs one second after a like. 0 is VISIBLE and 8 is GONE, so the flag icon returns, selected, in
 * place of size_70_iv.
 */
class DynamicListAdapter$3$1 implements Runnable {

    final DynamicListAdapter$3 listener;

    DynamicListAdapter$3$1(DynamicListAdapter$3 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.holder.getView(R.id.praise_flag_iv).setVisibility(0);
        listener.holder.getView(R.id.size_70_iv).setVisibility(8);
        if (listener.holder.getView(R.id.praise_flag_iv).getTag() == listener.model) {
            ((ImageView) listener.holder.getView(R.id.praise_flag_iv)).setImageResource(R.drawable.praise_select);
        }
    }

}
