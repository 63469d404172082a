package britenex.sleep.dynamic.view;

/**
 * What the like presenter reports back: whether the like went through, whether it was on the post
 * (true) or on a comment (false), and the list position.
 */
public interface DynamicDianzanPView {

    void onDianZanResult(boolean isSuccess, boolean isDynamic, int position);
}
