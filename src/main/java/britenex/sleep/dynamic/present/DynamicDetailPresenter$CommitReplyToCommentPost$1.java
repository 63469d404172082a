package britenex.sleep.dynamic.present;

import britenex.sleep.entity.DynamicReplyItemModel;
import britenex.sleep.entity.MeritResultObjectModel;

import com.google.gson.reflect.TypeToken;

/**
 * Keeps the generic MeritResultObjectModel<DynamicReplyItemModel> type at runtime so the reply
 * response parses into the nested item type.
 */
class DynamicDetailPresenter$CommitReplyToCommentPost$1
  extends TypeToken<MeritResultObjectModel<DynamicReplyItemModel>>
{
  final DynamicDetailPresenter$CommitReplyToCommentPost post;

  DynamicDetailPresenter$CommitReplyToCommentPost$1(DynamicDetailPresenter$CommitReplyToCommentPost post) {
    super();
    this.post = post;
  }
}
