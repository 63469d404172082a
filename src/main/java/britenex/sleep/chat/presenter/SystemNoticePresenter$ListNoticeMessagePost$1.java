package britenex.sleep.chat.presenter;

import britenex.sleep.entity.DtoSysMessage;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<DtoSysMessage> so the response parses into typed notices rather than raw maps.
 */
class SystemNoticePresenter$ListNoticeMessagePost$1
        extends TypeToken<List<DtoSysMessage>> {
    final SystemNoticePresenter$ListNoticeMessagePost post;

    SystemNoticePresenter$ListNoticeMessagePost$1(SystemNoticePresenter$ListNoticeMessagePost post) {
        this.post = post;
    }
}
