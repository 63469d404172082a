/*
 * Names the relative request paths used for network calls, one String per call, covering login,
 * banners, relaxation audio, app version, promotion images and user feedback.
 */
package britenex.sleep.constant;

/**
 * 描述: 所有HTTP网络访问接口
 */

public interface HttpConstant {

    //用户登录
    String wxLoginPath = "wxLogin";
    /**
     * Each value is a bare path segment with no leading slash or host. wxLoginPath is the only
     * camel-case one, so the casing cannot be inferred from the field name.
     */
    String autoLoginPath = "auto_login";
    //获取轮播图列表

    String querySsmianBannerListPath = "query_ssmian_banner_list";
    //获取静心冥想类型列表（按类型分页）

    String queryRelaxMeditationTypePath = "query_relax_meditation_type";
    // 查询白噪音主页类型
    String queryRelaxWhiteNoiseTypePath = "query_relax_white_noise_type";
    // 查询所有白噪音
    String queryRelaxWhiteNoiseAudiosPath = "query_relax_white_noise_audios";

    // 查询静心音频列表（按类型分页）

    String queryRelaxAudioListPath = "query_relax_audio_list";
    //查询服务端版本信息
    String queryAppVersionPath = "query_app_version";

    // 删除反馈和建议
    String deleteAdviceFeedbackPath = "delete_advice_feedback";

    // 查询推广图片
    String queryPromotionImagePath = "query_promotion_image";

    // 获取用户总的未读的回复数
    String queryUserTotalRepliesPath = "query_user_total_replys";

    // 查询静心MP3列表（按类型分页）

    String queryRelaxMeditationAudiosPath = "query_relax_meditation_audios";

    // 查询用户反馈和建议列表

    String queryUserAdviceListPath = "query_user_advice_list";
    // 查询反馈和建议详情
    String queryAdviceDetailPath = "query_advice_detail";


}
