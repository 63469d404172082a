package britenex.sleep.dynamic.present;

import com.google.gson.reflect.TypeToken;

/**
 * Captures Boolean as a runtime Type so the delete response can be parsed.
 */
class DynamicDetailPresenter$DeleteReplyOrCommentPost$1
  extends TypeToken<Boolean>
{
  final DynamicDetailPresenter$DeleteReplyOrCommentPost post;

  DynamicDetailPresenter$DeleteReplyOrCommentPost$1(DynamicDetailPresenter$DeleteReplyOrCommentPost post) {
    super();
    this.post = post;
  }
}
