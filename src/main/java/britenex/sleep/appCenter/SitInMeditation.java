package britenex.sleep.appCenter;

import britenex.sleep.entity.AppCall;

/**
 * Meditation session calls of the legacy "Service.Method" RPC; each forwards to AppCall.PostCenter.
 */
public class SitInMeditation {
    public static AppCall sitInMeditationList(int page, int pageSize) {
        return AppCall.PostCenter("SitInMeditation.List", page, pageSize);
    }

    public static AppCall sitInMeditationPost(String startTime, String endTime) {
        return AppCall.PostCenter("SitInMeditation.Post", startTime, endTime);
    }
}
