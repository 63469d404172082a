/*
 * A single release hook; each implementation decides what dispose frees.
 */
package britenex.sleep.editImage.util;

public interface IDisposable {
    void dispose();
}
