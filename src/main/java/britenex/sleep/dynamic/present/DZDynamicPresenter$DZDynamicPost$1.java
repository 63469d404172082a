package britenex.sleep.dynamic.present;

import com.google.gson.reflect.TypeToken;

/**
 * Captures Boolean as a runtime Type so the dynamic like response can be parsed.
 */
class DZDynamicPresenter$DZDynamicPost$1
  extends TypeToken<Boolean>
{
  final DZDynamicPresenter$DZDynamicPost post;

  DZDynamicPresenter$DZDynamicPost$1(DZDynamicPresenter$DZDynamicPost post) {
    super();
    this.post = post;
  }
}
