package britenex.sleep.view;

import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import britenex.sleep.exception.ExCatch;

/**
 * Does nothing off the main thread. It only delays the leaf and fog animation start to
 * onPostExecute.
 */
class MeditationBGView1$StartAnimation extends AsyncTask {
	final MeditationBGView1 meditationView;

	MeditationBGView1$StartAnimation(MeditationBGView1 view)
	{
		super();
		meditationView = view;
	}

	@Override
	protected Object doInBackground(Object params[])
	{
		return "";
	}

	@Override
	protected void onPostExecute(Object s)
	{
		// The value from doInBackground is always "", so this cast holds.
		super.onPostExecute((String)s);
		try{
			Animation anim = android.view.animation.AnimationUtils.loadAnimation(meditationView.getContext(), 0x7f01000e);
			meditationView.mImgFogDefault.startAnimation(anim);
			Animation leftLeafLeftAnim = android.view.animation.AnimationUtils.loadAnimation(meditationView.getContext(), 0x7f01001c);
			Animation leftLeafTopAnim = android.view.animation.AnimationUtils.loadAnimation(meditationView.getContext(), 0x7f01001e);
			Animation leftLeafRightAnim = android.view.animation.AnimationUtils.loadAnimation(meditationView.getContext(), 0x7f01001a);
			Animation leftLeafBottomAnim = android.view.animation.AnimationUtils.loadAnimation(meditationView.getContext(), 0x7f01001f);
			Animation rightLeafLeftAnim = android.view.animation.AnimationUtils.loadAnimation(meditationView.getContext(), 0x7f01001d);
			Animation rightLeafTopAnim = android.view.animation.AnimationUtils.loadAnimation(meditationView.getContext(), 0x7f01001b);
			Animation rightLeafRightAnim = android.view.animation.AnimationUtils.loadAnimation(meditationView.getContext(), 0x7f010020);
			// Passing true makes every child animation use the set's interpolator.
			AnimationSet leftAnimSet = new AnimationSet(true);
			leftAnimSet.addAnimation(leftLeafLeftAnim);
			leftAnimSet.addAnimation(leftLeafTopAnim);
			leftAnimSet.addAnimation(leftLeafRightAnim);
			leftAnimSet.addAnimation(leftLeafBottomAnim);
			AnimationSet rightAnimSet = new AnimationSet(true);
			rightAnimSet.addAnimation(rightLeafLeftAnim);
			rightAnimSet.addAnimation(rightLeafTopAnim);
			rightAnimSet.addAnimation(rightLeafRightAnim);
			// The left leaf gets a four-part set and the right leaf a three-part set.
			meditationView.mLeaf1.startAnimation(leftAnimSet);
			meditationView.mLeaf2.startAnimation(rightAnimSet);
			return;
		}catch(Exception e){
			// A failure in any load stops the rest, so neither leaf animates.
			ExCatch.reportException(e);
		}
	}
}
