/*
 * Renders each wheel entry as a two-digit number in a fixed colour, reusing one WheelItem per row.
 */
package britenex.sleep.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.wx.wheelview.adapter.BaseWheelAdapter;
import com.wx.wheelview.widget.WheelItem;

public class NumericWheelAdapter  extends BaseWheelAdapter<String> {

    private Context context;
    String label;
    public NumericWheelAdapter(Context context) {
        //初始化
        this.context=context;

    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        // Entries must parse as integers: 7 becomes 07, and a non-numeric entry makes
        // Integer.parseInt throw NumberFormatException.
        if (convertView == null) {
            // 对于TextView显示的包装对象,这里选择返回WheelItem这个组件,可以自己选择其它组件返回
            convertView = new WheelItem(context);
        }
                ((WheelItem) convertView).setText(Html.fromHtml(String.format("<font color='#62c3d5'>%02d</font>",Integer.parseInt(String.valueOf(mList.get(position))))));
        return convertView;
    }
}
