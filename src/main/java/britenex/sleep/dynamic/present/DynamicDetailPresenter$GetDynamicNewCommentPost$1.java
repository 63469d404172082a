package britenex.sleep.dynamic.present;

import britenex.sleep.entity.DynamicCommentItemModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<DynamicCommentItemModel> as a runtime Type; a raw List class would lose the
 * element type.
 */
class DynamicDetailPresenter$GetDynamicNewCommentPost$1
  extends TypeToken<List<DynamicCommentItemModel>>
{
  final DynamicDetailPresenter$GetDynamicNewCommentPost post;

  DynamicDetailPresenter$GetDynamicNewCommentPost$1(DynamicDetailPresenter$GetDynamicNewCommentPost post) {
    super();
    this.post = post;
  }
}
