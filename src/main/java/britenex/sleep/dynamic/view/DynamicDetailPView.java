package britenex.sleep.dynamic.view;

import britenex.sleep.entity.DynamicCommentItemModel;
import britenex.sleep.entity.DynamicDetailModel;
import britenex.sleep.entity.MeritResultObjectModel;

import java.util.List;

/**
 * What the post-detail presenter reports back: the post, a page of comments, a posted comment or
 * reply (type 1 or 2), and a deletion. error is the server's message, or empty.
 */
public interface DynamicDetailPView {

    void onDetailLoaded(DynamicDetailModel model, String error);

    void onCommentsLoaded(List<DynamicCommentItemModel> comments, String error);

    void onCommentResult(MeritResultObjectModel model, int type, String error);

    void onDeleteResult(boolean isSuccess, String error);
}
