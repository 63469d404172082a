package britenex.sleep.chat.presenter;

import com.google.gson.reflect.TypeToken;

/**
 * Captures Boolean for parsing the mark-read response.
 */
class SystemOperatePresenter$ListNoticeMessagePost$1
  extends TypeToken<Boolean>{
	final SystemOperatePresenter$ListNoticeMessagePost post;

	SystemOperatePresenter$ListNoticeMessagePost$1(SystemOperatePresenter$ListNoticeMessagePost post) {
		this.post = post;
	}
}
