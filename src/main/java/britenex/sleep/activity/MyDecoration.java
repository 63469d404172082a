/*
 * Draws a divider drawable after each RecyclerView child: in vertical mode a line under each item
 * spanning the parent's padded width, with the same height reserved below every item, and
 * otherwise a strip to the right of each item with no space reserved. The drawable comes either
 * from the theme's listDivider attribute or from a given resource, and onDraw chooses the drawing
 * path by orientation.
 */
package britenex.sleep.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class MyDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private Drawable divider;
    private int dividerHeight=2;
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 0;
    /**
     * The single attribute read by obtainStyledAttributes; index 0 in the constructor refers to
     * it.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private int orientation;


    // 从主题的 listDivider 属性读取分割线
    public MyDecoration(Context context, int orientation) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        this.divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }
    /**
     * Unlike the theme constructor, this one does not validate orientation, so any value other
     * than VERTICAL draws horizontally.
     */
    public MyDecoration(Context context, int orientation, int drawableId){
        this.context = context;
        this.divider = ContextCompat.getDrawable(context, drawableId);
        this.dividerHeight = divider.getIntrinsicHeight();
        this.orientation = orientation;
    }
    // 设置方向
    public void setOrientation(int orientation){
        // Only HORIZONTAL (0) and VERTICAL (1) are accepted.
        if(orientation!=HORIZONTAL && orientation !=VERTICAL){
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent){
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int count = parent.getChildCount();

        for(int i = 0; i <count; i++){
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // Starts past the child's right margin and is as wide as the drawable's intrinsic
            // width; top and bottom follow the parent's padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();

            divider.setBounds(left,top,right,bottom);
            divider.draw(canvas);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent){
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // 获取子view数量
        final int count = parent.getChildCount();
        for(int i = 0; i < count; i++){

            final View child = parent.getChildAt(i);
            // 获取Item项的布局参数，重点在于bottomMargin，即Item的底部边界高度
            final RecyclerView.LayoutParams params =(RecyclerView.LayoutParams)child.getLayoutParams();
            // 分割线的顶部位置
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left,top,right,bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Vertical mode reserves the divider's intrinsic height below each item; horizontal mode
        // reserves no space.
        if(orientation ==VERTICAL){
            outRect.set(0,0,0,divider.getIntrinsicHeight());
        }else{
            outRect.set(0,0,0,0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        }else{
            drawHorizontal(c, parent);
        }
    }
}
