package britenex.sleep.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Posted per fog layer, so it runs on the thread of the container's handler after that layer's
 * delay.
 */
class MeditationBGView1$1 implements Runnable {
	final MeditationBGView1 meditationView;
	final ImageView fogView;

	MeditationBGView1$1(MeditationBGView1 view, ImageView fog)
	{
		meditationView = view;
		fogView = fog;
	}

	@Override
	public void run()
	{
		// Visibility is set first, so the layer shows while its animation plays.
		fogView.setVisibility(View.VISIBLE);
		Animation anim = android.view.animation.AnimationUtils.loadAnimation(meditationView.getContext(), 0x7f010021);
		fogView.startAnimation(anim);
	}
}
