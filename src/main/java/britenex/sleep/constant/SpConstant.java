/*
 * Gathers the keys under which shared values are saved and read, plus a few strings that are not
 * keys, such as a user-facing network error message and the share text. A value saved under one
 * key can only be read back with the identical string, including its case.
 */
package britenex.sleep.constant;

/**
 * @Package britenex.sleep.constant
 * @FileName：SpConstant
 * 公共
 */
public interface SpConstant {
    String isFromChatKey = "is_from_chat";
    String sendCodeKey = "sendCode";
    String myUserCodeKey = "My_user_code";
    String chatContentKey = "chat_content";
    /**
     * Its string is groupId, while Constant.groupIdKey is group_id, so the two names do not
     * address the same entry.
     */
    String groupIdKey = "groupId";
    String timeKey = "time";
    String sanskritSoundTypeId1Key = "sanskritSoundTypeId1";
    //用于判断梵音是否同时播放
    String sanskritSoundTypeId2Key = "sanskritSoundTypeId2";
    //保存用户名字
    String nameKey = "name";
    String beanKey = "bean";
    //首页轮播图跳转音乐播放时用到这个数据
    String idKey = "id";
    //自定义列表名字
    String musicColumnKey = "music_column";
    /**
     * Single-letter values such as B and M are case-sensitive, so b or m would address other
     * entries.
     */
    String bKey = "B";
    String mKey = "M";
    //针对日程以及砍价活动的新手引导
    String calendarGuideKey = "calendar_guide";
    String chatSettingVoiceSwitchKey = "chat_setting_voice_switch";
    String chatSettingShockSwitchKey = "chat_setting_shock_switch";
    //是否屏蔽通知code
    String cancelNoticeKey = "cancelNotice";
    String addFourKey = "add_four";
     String addDoubleKey= "add_double";

     /**
      * Not a key: this is display text telling the user the network is poor, so it must not be
      * used for a lookup.
      */
     String     networkErrorMessage = "您的网络不太好哦~";
       String beforeMusicKey = "before_music";
    //微信登录成功的 logincode
    String transformWeixinKey = "transform_weixin";

    //求助未读数
    String spHelpSuggestUnreadKey = "sp_help_suggest_unread";

    //友盟的DeviceToken
    String spUmengDeviceTokenKey = "sp_umeng_device_token";

    //友盟的DeviceToken是否上传到服务器了
    String spUploadUmengDeviceTokenKey = "sp_upload_umeng_device_token";

    //个人功德
    String meritValueKey = "meritValue";

    //友盟的DeviceToken是否绑定userCode到服务器了
    String spBindUserUmengDeviceTokenKey = "sp_bind_user_umeng_device_token";

    String configKey = "config";

    //聊天页面侧滑断开音乐播放
    String spSlideMusicControlKey = "sp_slide_music_control";

    //供佛SignKey
    String buddhaPleaseRequestSignKey = "buddha_please_request_sign";

    //供品SignKey
    String tributePleaseRequestSignKey = "tribute_please_request_sign";


    //SP请求供品种类信息
    String getTributeTypeSignKey = "GetTributeType_sign";

    //SP聊天服务SignKey
    String getChatServiceKey = "GetChatService";
    /**
     * HTTP is upper case while Udp is mixed case; each must be used exactly as written.
     */
    String httpKey = "HTTP";
    String udpKey = "Udp";
    //心跳保活时间
    String aliveSecKey = "AliveSec";
    String httpSecKey = "HttpSec";

    /**
     * A separate entry from AliveSec and HttpSec, so updating one of them leaves the others
     * unchanged.
     */
    String keepAliverTimeKey = "keepAliverTime";

    //第一次登录成功执行loadtributetype时间
    String isLoadTributeTypeKey = "isLoadTributeType";


    //保存鲜花超时的
    String flowerTimeoutKey = "flowerTimeout";

    //保存蜡烛超时的
    String candlerTimeoutKey = "candlerTimeout";

    //保存鲜果超时的
    String fruitTimeoutKey = "fruitTimeout";

    //最后的一次许愿时期
    String wishListLastKey = "Wish_ListLast";

    //初一、十五推送的
    String buddhaFestivalRemindKey = "BuddhaFestivalRemind";

    //特殊日期推送的
    String ivFeastDayRemindKey = "ivFeastDayRemind";

    //每天早晚推送的
    String everydayLifoBuddhaRemindKey = "everydayLifoBuddhaRemind";

    //每天早晚推送的时间是哪个时间
    String everydayLifoBuddhaRemindTimeKey = "everydayLifoBuddhaRemindTime";

    // 检测是否是第一次打开
    String checkIsFirstOpenKey = "CheckIsFirstOpen";

    //法放生收藏
    String collectionLifoIdKey = "CollectionLifoId";
    /**
     * Paired with shareTextKey and shareUrlKey below, whose values are the share text and link
     * themselves rather than key names.
     */
    String shareRequestSignKey = "ShareRequestSign";
    //分享文本
    String shareTextKey = "分享";
    //分享链接
    String shareUrlKey = "http://m.app.example/share.html";
    //首页先显示的tab
    String indexCreate2Key = "index_create2";

}
