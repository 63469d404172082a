/*
 * Abstract base for adapters that feed a nine-grid image layout: it stores the context and item
 * list, and subclasses supply the count, image URL, item, id and view for each position.
 */
package britenex.sleep.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 九宫格图片适配器的基类
 */

public abstract class NineGridAdapter {
    protected Context context;
    /**
     * Raw List, so subclasses cast elements themselves.
     */
    protected List items;

    public NineGridAdapter(Context context, List items) {
        this.context = context;
        this.items = items;

    }

    /**
     * 获取item数量
     */
    public abstract int getCount();

    /**
     * 获取Url
     */
    public abstract String getImageUrl (int position);

    /**
     * 获取数据
     */
    public abstract Object getItem(int index);

    /**
     * 获取id
     */
    public abstract long getItemId(int index);

    /**
     * 获取view对象
     */
    public abstract View getView(int index, View view);
}
