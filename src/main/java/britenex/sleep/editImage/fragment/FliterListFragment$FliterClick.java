package britenex.sleep.editImage.fragment;

import android.view.View;

/**
 * 滤镜列表项点击事件
 */
final class FliterListFragment$FliterClick implements View.OnClickListener {

	final FliterListFragment fragment;

	FliterListFragment$FliterClick(FliterListFragment fliterListFragment) {
		fragment = fliterListFragment;
	}

	/* （非 Javadoc）
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// The tag is the list position set in onActivityCreated. Position 0 restores the original
		// without starting a background task.
		int index = (Integer)v.getTag();

		if(index == 0){
			fragment.activity.imageView.setImageBitmap(fragment.activity.currentBitmap);
			fragment.currentBitmap = fragment.activity.currentBitmap;

		 }else{
			 new FliterListFragment$ProcessingImage(fragment).execute(index);
		 }
	}
}
