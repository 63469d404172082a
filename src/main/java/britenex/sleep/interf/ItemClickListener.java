/*
 * With no abstract method, lambdas cannot implement it; use an anonymous class.
 */
package britenex.sleep.interf;

/**
 * 列表条目点击，带条目数据；实现方只覆盖自己用到的那个
 */
public interface ItemClickListener<T> {

    default void onItemClickWithData(int position, T data) {
    }

    default void onItemClick(T data) {
    }
}
