/*
 * Supplies ZenDate rows to an AdapterView, each showing the date text in a square whose size
 * depends on the entry's state. setDates copies the given dates into the adapter's own list and
 * notifies the view. getView reuses a recycled row through the HolderView stored as its tag and
 * sizes the text view with resizeView, which scales a base size by the factor given to the
 * constructor.
 */
package britenex.sleep.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.entity.ZenDate;

import java.util.ArrayList;
import java.util.List;

public class GalleyAdapter extends BaseAdapter {
    private Context context;
    private List<ZenDate> dates=new ArrayList<>();
    float scale=1;
    private HolderView holder;
    int type ;
    public GalleyAdapter(Context context,float scale,int type) {
        this.scale=scale;
        this.context = context;
        this.type=type;
    }

    public void setDates(List<ZenDate> dates) {
        this.dates.clear();
        this.dates.addAll(dates);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ZenDate date = dates.get(position);
            holder = new HolderView();
            if (convertView==null){
                convertView = View.inflate(context, R.layout.item_zen_date,null);
                holder.text=convertView.findViewById(R.id.item_zen_text);
                holder.image=convertView.findViewById(R.id.item_zen_image);
                convertView.setTag(holder);
            }else {
                holder= (HolderView) convertView.getTag();
            }
            // State 1 marks the highlighted entry: a 52-unit square with 20sp text, against 40
            // units and 15sp for any other state. With scale 1.5 that is 78 px against 60 px.
            if (date.getState()==1){
                resizeView(holder.text, 52);
                holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.dimen_20_sp));
            }else {
                resizeView(holder.text, 40);
                holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.dimen_15_sp));
            }
            holder.image.setAdjustViewBounds(true);
            // Errors while filling the row are printed and the view is returned as far as it was
            // set up.
            holder.text.setText(date.getDate());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }


    /**
     * Sets width and height to the same pixel value, truncated to int: with scale 1.35, a base of
     * 52 gives 70.2, stored as 70.
     */
    private void resizeView(View view,int wh) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = (int) (wh* scale);
        lp.height = (int) (wh* scale);
        view.setLayoutParams(lp);
    }
    class HolderView {
        TextView text;
        ImageView image;

    }
}
