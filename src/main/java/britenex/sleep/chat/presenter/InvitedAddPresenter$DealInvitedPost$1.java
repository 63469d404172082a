package britenex.sleep.chat.presenter;

import com.google.gson.reflect.TypeToken;

/**
 * Captures Boolean as a runtime type so the response is parsed as a Boolean.
 */
class InvitedAddPresenter$DealInvitedPost$1 extends TypeToken<Boolean> {
    final InvitedAddPresenter$DealInvitedPost post;

    InvitedAddPresenter$DealInvitedPost$1(InvitedAddPresenter$DealInvitedPost paramDealInvitedPost) {
        post = paramDealInvitedPost;
    }
}
