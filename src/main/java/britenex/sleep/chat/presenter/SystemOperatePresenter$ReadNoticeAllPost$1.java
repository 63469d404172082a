package britenex.sleep.chat.presenter;

import com.google.gson.reflect.TypeToken;

/**
 * Captures Boolean for parsing the mark-all-read response.
 */
class SystemOperatePresenter$ReadNoticeAllPost$1
  extends TypeToken<Boolean>{
	final SystemOperatePresenter$ReadNoticeAllPost post;

	SystemOperatePresenter$ReadNoticeAllPost$1(SystemOperatePresenter$ReadNoticeAllPost post) {
		this.post = post;
	}
}
