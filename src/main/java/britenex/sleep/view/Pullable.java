/*
 * Reports whether a view can currently be pulled down or up.
 */
package britenex.sleep.view;

public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
