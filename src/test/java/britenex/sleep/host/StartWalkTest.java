package britenex.sleep.host;

import org.junit.BeforeClass;

/**
 * The way in from the launcher by touch on the host's phone of 360 x 740 dp: consent, guide, the start
 * dialogs, each tab, WeChat sign-in and back home to the sleep timer. The host fails the walk where a
 * control it touches is 0 px, off screen, or doesn't take the touch.
 */
public class StartWalkTest extends StartApp {
    @BeforeClass
    public static void walk() {
        System.setProperty("start.wait", "1500");
        System.setProperty("start.taps", "agree,jump,close,image_close,movable_dismiss,bottom_text_2,bottom_text_4,Name,agree,微信登录,bottom_text_1,定时,confirm");
    }
}
