package britenex.sleep.appCenter;

import britenex.sleep.entity.AppCall;

/**
 * Feedback calls of the legacy "Service.Method" RPC; each forwards to AppCall.PostCenter.
 */
public class Question {
    public static AppCall getMySuggest(int page, int pageSize) {
        return AppCall.PostCenter("Question.GetMySuggest", page, pageSize);
    }

    public static AppCall suggestReply(int suggestId, String content) {
        return AppCall.PostCenter("Question.SuggestReply", suggestId, content);
    }
}
