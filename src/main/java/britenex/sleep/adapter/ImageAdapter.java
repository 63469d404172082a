/*
 * Supplies banner images to an AdapterView as an endless strip. It reports Integer.MAX_VALUE items
 * and maps each position back onto the image array by remainder. A row layout is inflated once and
 * then reused through a tag holder.
 */
package britenex.sleep.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import britenex.sleep.R;

//轮播图适配器
public class ImageAdapter extends BaseAdapter {
	Context context;
	private int[] imageIds = {
			R.drawable.study_banner_1,
			R.drawable.study_banner_2 };

	private String[] urls={"https://m.sleep-app.example/sitintro.html","http://m.sleep-app.example/h5/news.html?t=2&id=54442"};
	private String[] titles={};
	public ImageAdapter(Context context,int[] imageIds) {
		this.context = context;
		// A null or empty array keeps the two default banners, so the remainder below never
		// divides by zero.
		if(imageIds!=null&&imageIds.length>0)
		this.imageIds = imageIds;
		this.titles=context.getResources().getStringArray(R.array.study_banner_titles);
	}

	@Override
	public int getCount() {
		// 因为要实现无线轮播，所以我们返回Integer.MAX_VALUE
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private HolderView holder;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try{
		holder = new HolderView();
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_image_adapter, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image_adapter_image);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		
		// With two images, position 5 shows imageIds[1] and position 6 shows imageIds[0].
		int ix=position%imageIds.length;
		holder.image.setImageResource(imageIds[position%imageIds.length]);
		}catch(Exception e){
			e.printStackTrace();
		}
		return convertView;
	}

	class HolderView {
		ImageView image;
	}

}
