package britenex.sleep.editImage.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.base.BaseFragment;
import britenex.sleep.editImage.EditImageActivity;
import britenex.sleep.editImage.ImageViewTouchBase;
import britenex.sleep.editImage.interf.ImageEditInte;
import britenex.sleep.editImage.interf.SaveCompletedInte;

/**
 * 滤镜列表Fragment
 */
public class FliterListFragment extends BaseFragment implements ImageEditInte {

	/**
	 * The activity must be set here. Every lifecycle callback and edit callback below dereferences
	 * it.
	 */
	public static FliterListFragment newInstance(EditImageActivity edit) {
		FliterListFragment fragment = new FliterListFragment();
		fragment.activity = edit;
		return fragment;
	}

	/**
	 * 当前操作Bitmap
	 */
	EditImageActivity activity;

	Bitmap currentBitmap;

	/**
	 * 滤镜处理后的Bitmap
	 */
	Bitmap filteredBitmap;
	/**
	 * 滤镜列表项名数组
	 */
	private	String[] filterNames;

	/** 点击取消滤镜*/
	private View cancelButton;

	/**
	 * 滤镜列表
	 */
	private LinearLayout	filterContainer;

	/**
	 * 当前父View
	 */
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_edit_image_fliter_list, null);
		cancelButton = rootView.findViewById(R.id.btn_cancel_filter);
		filterContainer = (LinearLayout) rootView.findViewById(R.id.effect_container);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.resetEditMode();
			}
		});

		// Each array position becomes its TextView's tag. The click handler treats position 0 as
		// the unfiltered original and passes any other position to the filter as its index.
		filterNames = getResources().getStringArray(R.array.filter_name_arrays);
		if(filterNames != null){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
					, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			// These margins are in raw pixels, while setTextSize(20) below is in scaled pixels
			// (sp).
			params.leftMargin = 20;
			params.rightMargin = 20;
			// Clear first so that running onActivityCreated again does not add the list entries
			// twice.
			filterContainer.removeAllViews();
			TextView temp = null;
			for(int i = 0, len = filterNames.length; i < len; i++){
				temp = new TextView(activity);
				temp.setTextColor(Color.WHITE);
				temp.setTextSize(20);
				temp.setText(filterNames[i]);
				filterContainer.addView(temp, params);
				temp.setTag(i);

				temp.setOnClickListener(new FliterListFragment$FliterClick(this));
			}
		}
	}


	@Override
	public final void activate() {
		// saveImage compares currentBitmap with the activity's bitmap by reference. While they are
		// the same object, no filter result is pending.
		currentBitmap = activity.currentBitmap;
		activity.imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		// Zoom stays off while filtering and is switched back on in resetImage.
		activity.imageView.setScaleEnabled(false);
	}

	@Override
	public void onDestroy() {
		if(filteredBitmap != null && !filteredBitmap.isRecycled()){
			filteredBitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	public final void resetImage() {
		currentBitmap = activity.currentBitmap;
		filteredBitmap = null;
		activity.imageView.setImageBitmap(activity.currentBitmap);
		activity.imageView.setScaleEnabled(true);
	}

	@Override
	public final void saveImage(SaveCompletedInte sc) {
		// The same reference means no filter was applied, or position 0 restored the original.
		// Nothing needs saving, so leave edit mode and notify sc directly.
		if(currentBitmap == activity.currentBitmap){
			activity.resetEditMode();
    		if(sc != null){
   			 	sc.onSaveCompleted();
    		}
		}else{
			new FliterListFragment$SaveImageTask(this).execute(filteredBitmap);
		}
    }

}
