package britenex.sleep.talk;

import britenex.sleep.activity.ImagePagerNoLoadingActivity;

/**
 * Full-screen pager of a post's images: the app's image pager, taking the same "image_urls" and
 * "image_index" extras.
 */
public class ImagePagerActivity extends ImagePagerNoLoadingActivity {
}
