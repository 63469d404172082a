package britenex.sleep.dynamic.present;

import com.google.gson.reflect.TypeToken;

/**
 * Captures Boolean as a runtime Type so the comment like response can be parsed.
 */
class DZDynamicPresenter$DZCommentPost$1
  extends TypeToken<Boolean>
{
  final DZDynamicPresenter$DZCommentPost post;

  DZDynamicPresenter$DZCommentPost$1(DZDynamicPresenter$DZCommentPost post) {
    super();
    this.post = post;
  }
}
