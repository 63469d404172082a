/*
 * Bottom menu that switches the editor between sticker, crop, text, paint and mosaic modes. The
 * active mode lives in the SaveMode singleton. onClick reads that mode and toggles it against the
 * tapped button. It then either calls resetEditMode when the result is NONE, or resets the
 * outgoing editor and activates the new one through activity.editFactory.
 */
package britenex.sleep.editImage.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import britenex.sleep.R;
import britenex.sleep.editImage.EditImageActivity;
import britenex.sleep.editImage.SaveMode;
import britenex.sleep.editImage.interf.ImageEditInte;

/**
 * 底部主菜单Fragment
 */
public class MainMenuFragment extends Fragment implements View.OnClickListener {
	/**
	 * 贴图按钮
	 */
	private View stickersButton;
	/**
	 * 裁剪按钮
	 */
	private View cropButton;
	/**
	 * 加字按钮
	 */
	private View textButton;
	/**
	 * 画笔按钮
	 */
	private View paintButton;
	/**
	 * 马赛克按钮
	 */
	private View mosaicButton;
	/**
	 * 当前父容器
	 */
	private View rootView;
	/**
	 * 主Activity
	 */
	private EditImageActivity activity;

	/**
	 * 创建菜单Fragment并将编辑模式重置为NONE
	 * @return MainMenuFragment
	 */
	public static MainMenuFragment newInstance(EditImageActivity activity){
		MainMenuFragment fragment = new MainMenuFragment();
		fragment.activity = activity;
		// Creating the menu also resets the shared SaveMode to NONE, so any mode left over from
		// earlier is forgotten.
		SaveMode.getInstance().setMode(SaveMode.EditMode.NONE);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.edit_image_fragment_bottom_main_menu, null);
		stickersButton = rootView.findViewById(R.id.btn_tiz);
		cropButton = rootView.findViewById(R.id.btn_cj);
		textButton = rootView.findViewById(R.id.btn_jz);
		paintButton = rootView.findViewById(R.id.btn_hb);
		mosaicButton = rootView.findViewById(R.id.btn_msk);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		stickersButton.setOnClickListener(this);
		cropButton.setOnClickListener(this);
		textButton.setOnClickListener(this);
		paintButton.setOnClickListener(this);
		mosaicButton.setOnClickListener(this);
	}
	
	/**
	 * 底部菜单项点击事件
	 */
	@Override
	public void onClick(View v) {
		// The previous mode comes from the shared singleton; newMode stays NONE if the view
		// matches no button.
		SaveMode.EditMode mode = SaveMode.getInstance().getMode();
		SaveMode.EditMode newMode = SaveMode.EditMode.NONE;
		
		if(v == stickersButton){
			newMode = SaveMode.EditMode.STICKERS;
			
		}else if(v == cropButton){
			newMode = SaveMode.EditMode.CROP;
			
		}else if(v == textButton){
			newMode = SaveMode.EditMode.TEXT;
			
		}else if(v == paintButton){
			newMode = SaveMode.EditMode.PAINT;
			
		}else if(v == mosaicButton){
			newMode = SaveMode.EditMode.MOSAIC;
		}
		
		// Tapping the active mode's button again turns it off. For example, with PAINT active, the
		// paint button yields NONE and resetEditMode runs.
		if(mode == newMode){
			newMode = SaveMode.EditMode.NONE;
		}
		// Only the paint and mosaic buttons show a selected state, so only they are cleared or set
		// here. As a result, getButtonForMode is never asked for NONE, for which it would return
		// null.
		if(mode == SaveMode.EditMode.PAINT || mode == SaveMode.EditMode.MOSAIC){
			getButtonForMode(mode).setSelected(false);
		}
		if(newMode == SaveMode.EditMode.PAINT || newMode == SaveMode.EditMode.MOSAIC)
			getButtonForMode(newMode).setSelected(true);
		
		if(newMode == SaveMode.EditMode.NONE){
			activity.resetEditMode();
			
		}else{
			// The outgoing editor restores its image first. The displayed image is then reset to
			// activity.currentBitmap, so the new editor starts from the committed bitmap.
			ImageEditInte iee = activity.editFactory.getCurrentEdit();
			if(iee != null){
				iee.resetImage();
			}
			
			SaveMode.getInstance().setMode(newMode);
			
			activity.imageView.setImageBitmap(activity.currentBitmap);
			// setEditMode must come before getCurrentEdit so that activate runs on the newly
			// selected editor.
			activity.editFactory.setEditMode(newMode);
			activity.editFactory.getCurrentEdit().activate();
		}
	}

	/**
	 * 根据编辑模式获取对应的按钮
	 * @param editMode
	 * @return 对应按钮，没有时为null
	 */
	private View getButtonForMode(SaveMode.EditMode editMode) {
		View button = null;
		switch(editMode){
			case PAINT:
				button = paintButton;
				break;
			case MOSAIC : 
				button = mosaicButton; 
				break;
			case STICKERS:
				button = stickersButton;
				break;
			case CROP:
				button = cropButton;
				break;
			case TEXT:
				button = textButton;
				break;
		}
		return button;
	}

}
