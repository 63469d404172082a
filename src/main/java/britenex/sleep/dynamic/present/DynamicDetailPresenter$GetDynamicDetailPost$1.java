package britenex.sleep.dynamic.present;

import britenex.sleep.entity.DynamicDetailModel;

import com.google.gson.reflect.TypeToken;

/**
 * Captures DynamicDetailModel as a runtime Type so the response parses into the detail model.
 */
class DynamicDetailPresenter$GetDynamicDetailPost$1
  extends TypeToken<DynamicDetailModel>
{
  final DynamicDetailPresenter$GetDynamicDetailPost post;

  DynamicDetailPresenter$GetDynamicDetailPost$1(DynamicDetailPresenter$GetDynamicDetailPost post) {
    super();
    this.post = post;
  }
}
