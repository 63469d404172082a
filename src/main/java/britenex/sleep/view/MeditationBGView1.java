/*
 * Full-screen meditation background: a static or network image under a default fog layer, two
 * drifting leaves and three fog layers that appear one after another. Construction inflates the
 * layout. Unless only the background is wanted, it starts the leaf and default fog animations
 * through an AsyncTask and schedules the fog layers as delayed runnables on the container. destroy
 * cancels both the task and the pending runnables, so a host should call it when the view is
 * discarded.
 */
package britenex.sleep.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import britenex.sleep.R;
import britenex.sleep.exception.ExCatch;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class MeditationBGView1 extends LinearLayout {
    @Bind(R.id.img_meditation_bg)
    ImageView mImgMeditationBg;
    @Bind(R.id.img_fog_default)
    ImageView mImgFogDefault;
    @Bind(R.id.meditation_container)
    FrameLayout mMeditationContainer;

    @Bind(R.id.leaf_1)
    ImageView mLeaf1;
    @Bind(R.id.leaf_2)
    ImageView mLeaf2;
    /**
     * Held so that destroy can cancel the task before its onPostExecute starts the animations.
     */
    private AsyncTask<String, String, String> mAnimationAsyncTask;
    @Bind(R.id.viewpager_dian_layout)
    LinearLayout mViewpagerDianLayout;
    /**
     * When true, init skips all animations and hides the fog and leaf views, which leaves only the
     * background image.
     */
    private boolean isOnlyBg = false;
    /**
     * Holds the exact Runnable instances posted by startFogAnim, because removeCallbacks in
     * destroy matches them by identity.
     */
    private final List<Runnable> mFogRunnables = new ArrayList<>();


    /**
     * Only hides the fog and leaf views; animations that init already started are not stopped. The
     * flag itself is read only in init.
     */
    public void setOnlyBg(boolean onlyBg) {
        isOnlyBg = onlyBg;
        mImgFogDefault.setVisibility(GONE);
        mMeditationContainer.setVisibility(GONE);
        mLeaf1.setVisibility(GONE);
        mLeaf2.setVisibility(GONE);
    }

    public MeditationBGView1(Context context) {
        super(context);
        init();
    }

    public MeditationBGView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MeditationBGView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * isOnlyBg is set before init runs so that init can skip the animations; the other
     * constructors leave it false.
     */
    public MeditationBGView1(Context context, boolean onlyBg) {
        super(context);
        isOnlyBg = onlyBg;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.meditation_bg_layout1_1, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // These fields are filled directly with findViewById, so no ButterKnife bind call is
        // needed before they are used.
        mImgMeditationBg = (ImageView) findViewById(R.id.img_meditation_bg);
        mImgFogDefault = (ImageView) findViewById(R.id.img_fog_default);
        mMeditationContainer = (FrameLayout) findViewById(R.id.meditation_container);
        mLeaf1 = (ImageView) findViewById(R.id.leaf_1);
        mLeaf2 = (ImageView) findViewById(R.id.leaf_2);
        if (!isOnlyBg) {
            // The background step is empty, so the task only serves to run onPostExecute, which
            // starts the animations on the main thread.
            mAnimationAsyncTask = new StartAnimation(this).executeOnExecutor(Executors.newCachedThreadPool(), new String[]{""});
            startFogAnim();
        } else {
            mImgFogDefault.setVisibility(GONE);
            mMeditationContainer.setVisibility(GONE);
            mLeaf1.setVisibility(GONE);
            mLeaf2.setVisibility(GONE);
        }

    }

    /**
     * After cancel(true), AsyncTask skips onPostExecute if it has not run yet. Fog layers whose
     * runnable has already run are not affected.
     */
    public void destroy() {
        if (mAnimationAsyncTask != null) {
            mAnimationAsyncTask.cancel(true);
            mAnimationAsyncTask = null;
        }
        for (Runnable r : mFogRunnables) {
            mMeditationContainer.removeCallbacks(r);
        }
        mFogRunnables.clear();

    }

    /**
     * 设置静修的固定 背景图片
     */
    public void setMeditationBg(int resId) {
        mImgMeditationBg.setBackgroundResource(resId);
    }

    /**
     * Glide loads asynchronously into the image source, so this does not replace a background set
     * by setMeditationBg.
     */
    public void setNetworkImage(String url) {
        Glide.with(getContext()).load(url).into(mImgMeditationBg);
    }

    /**
     * Returns a new full-size fog layer on each call; FrameLayout params are used because the
     * caller adds it to the FrameLayout container.
     */
    public ImageView getFog() {
        ImageView imageView = new ImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setBackgroundResource(R.drawable.shape_fog);
        return imageView;
    }

    private void startFogAnim() {
        try {
            for (int i = 0; i < 3; i++) {
                final ImageView iv = getFog();
                // The tag holds the layer index as text. The layer stays invisible until its
                // runnable shows it.
                iv.setTag(String.valueOf(i));
                iv.setVisibility(INVISIBLE);
                mMeditationContainer.addView(iv);
                // each fog layer starts 50 seconds after the previous one
                Runnable fogRunnable = new FogLayerStarter(this, iv);
                mFogRunnables.add(fogRunnable);
                // For i = 0, 1, 2 the delays are 0, 50 000 and 100 000 ms, so the first layer
                // starts as soon as the main thread's queue reaches it.
                mMeditationContainer.postDelayed(fogRunnable, i * 50 * 1000);
            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }


    /**
     * Shows one fog layer and starts fog_layer_anim on it; being static, it reaches the view only
     * through its own fields.
     */
    static class FogLayerStarter implements Runnable {
        final MeditationBGView1 meditationView;
        final ImageView fogView;

        FogLayerStarter(MeditationBGView1 view, ImageView fog)
        {
            meditationView = view;
            fogView = fog;
        }

        @Override
        public void run()
        {
            fogView.setVisibility(View.VISIBLE);
            Animation anim = android.view.animation.AnimationUtils.loadAnimation(meditationView.getContext(), R.anim.fog_layer_anim);
            fogView.startAnimation(anim);
        }
    }

    /**
     * A raw AsyncTask, used only to reach the main thread after an empty background step.
     */
    static class StartAnimation extends AsyncTask {
        final MeditationBGView1 meditationView;

        StartAnimation(MeditationBGView1 view)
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
            // Errors raised while loading or starting the animations are reported through ExCatch
            // rather than propagated.
            super.onPostExecute((String)s);
            try{
                Animation anim = android.view.animation.AnimationUtils.loadAnimation(meditationView.getContext(), R.anim.fog_default_anim);
                meditationView.mImgFogDefault.startAnimation(anim);
                Animation leftLeafLeftAnim = android.view.animation.AnimationUtils.loadAnimation(meditationView.getContext(), R.anim.leaf_left_left);
                Animation leftLeafTopAnim = android.view.animation.AnimationUtils.loadAnimation(meditationView.getContext(), R.anim.leaf_left_top);
                Animation leftLeafRightAnim = android.view.animation.AnimationUtils.loadAnimation(meditationView.getContext(), R.anim.leaf_left_right);
                Animation leftLeafBottomAnim = android.view.animation.AnimationUtils.loadAnimation(meditationView.getContext(), R.anim.leaf_left_bottom);
                Animation rightLeafLeftAnim = android.view.animation.AnimationUtils.loadAnimation(meditationView.getContext(), R.anim.leaf_right_left);
                Animation rightLeafTopAnim = android.view.animation.AnimationUtils.loadAnimation(meditationView.getContext(), R.anim.leaf_right_top);
                Animation rightLeafRightAnim = android.view.animation.AnimationUtils.loadAnimation(meditationView.getContext(), R.anim.leaf_right_right);
                // AnimationSet(true) makes the child animations share the set's interpolator and
                // run together; the left leaf gets four moves and the right leaf three.
                AnimationSet leftAnimSet = new AnimationSet(true);
                leftAnimSet.addAnimation(leftLeafLeftAnim);
                leftAnimSet.addAnimation(leftLeafTopAnim);
                leftAnimSet.addAnimation(leftLeafRightAnim);
                leftAnimSet.addAnimation(leftLeafBottomAnim);
                AnimationSet rightAnimSet = new AnimationSet(true);
                rightAnimSet.addAnimation(rightLeafLeftAnim);
                rightAnimSet.addAnimation(rightLeafTopAnim);
                rightAnimSet.addAnimation(rightLeafRightAnim);
                meditationView.mLeaf1.startAnimation(leftAnimSet);
                meditationView.mLeaf2.startAnimation(rightAnimSet);
                return;
            }catch(Exception e){
                ExCatch.reportException(e);
            }
        }
    }
}
