package britenex.sleep.dynamic.fragment;

import britenex.sleep.entity.EventBusMessage;

import org.greenrobot.eventbus.EventBus;

class DynamicPhotoesFragment$2 implements britenex.sleep.dynamic.widget.MediaPopouWindow.MediaPopCallbck {
    final DynamicPhotoesFragment fragment;

    DynamicPhotoesFragment$2(DynamicPhotoesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Index 0 is the all-media entry, whose items come from allMedia rather than a bucket. The
     * chosen bucket is then posted as type 108.
     */
    @Override
    public void onBucketSelected(int i) {
        fragment.selectedBucket = i;
        if (i == 0) {
            fragment.selectAdapter.setItems(fragment.allMedia);
        } else {
            fragment.selectAdapter.setItems(fragment.buckets.get(i).mediasItemsList);
        }
        fragment.selectAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new EventBusMessage(108, fragment.buckets.get(i)));
    }
}
