package britenex.sleep.dynamic.present;

import britenex.sleep.entity.DynamicReplyItemModel;
import britenex.sleep.entity.MeritResultObjectModel;

import com.google.gson.reflect.TypeToken;

/**
 * Keeps the generic MeritResultObjectModel<DynamicReplyItemModel> type at runtime so the response
 * parses into the nested item type.
 */
class DynamicDetailPresenter$CommitCommentToDynamicPost$1
  extends TypeToken<MeritResultObjectModel<DynamicReplyItemModel>>
{
  final DynamicDetailPresenter$CommitCommentToDynamicPost post;

  DynamicDetailPresenter$CommitCommentToDynamicPost$1(DynamicDetailPresenter$CommitCommentToDynamicPost post) {
    super();
    this.post = post;
  }
}
