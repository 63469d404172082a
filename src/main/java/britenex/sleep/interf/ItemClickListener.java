package britenex.sleep.interf;

/**
 * 列表条目点击，带条目数据
 */
public interface ItemClickListener<T> {
    void onItemClickWithData(int position, T data);

    default void onItemClick(T data) {
    }
}
