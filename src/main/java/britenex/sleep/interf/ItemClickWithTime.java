/*
 * Single-method interface; hour and minute arrive with the clicked position.
 */
package britenex.sleep.interf;

/**
 * 闹钟条目点击，带所选的时和分
 */
public interface ItemClickWithTime {
    void onItemClickWithTime(int position, int hour, int minute);
}
