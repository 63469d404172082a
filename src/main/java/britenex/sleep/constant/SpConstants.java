/*
 * Lists the string keys used to save and read per-screen state; most are named after prompt
 * dialogs, and others after guide steps, counters and times. Keys are compared exactly, so two
 * fields with the same string share one stored entry: meditationBackgroundKey and
 * meditationBackgroundAltKey are both meditation_background, and the two refreshTributeBeanData
 * keys are also equal.
 */
package britenex.sleep.constant;

/** 存放只跟 Activity Fragment 页面相关的sp
 * @Package britenex.sleep.constant
 *  @FileName：SpConstants
 *
 */
public interface SpConstants {

    /**
     * Lower-case snake_case is the usual form here; the upper-case and camel-case keys below must
     * still be matched exactly.
     */
    String nianfoDialogKey = "nianfo_dialog";
    String promptQifuDialogKey = "prompt_qifu_dialog";
    String lifoDialogKey = "lifo_dialog";
    String bellDrumKey = "bell_drum";
    String shanzhishiDialogKey = "shanzhishi_dialog";
    String lifoLxzAudioKey = "lifo_lxz_audio";
    String lifoPgyAudioKey = "lifo_pgy_audio";
    String lifoSgyAudioKey = "lifo_sgy_audio";
    String welcomeOneKey = "welcome_one";
    String wishtreeDialogKey = "wishtree_dialog";
    String gdFotangMusicKey = "gd_fotang_music";
    //清空数据库
    String cleanDbKey = "clean_db";
    //音频加载
    String initFoTangNewDbsKey = "init_fo_tang_new_dbs_2_1_15";
    /**
     * An upper-case key, so is_wx_qq_login would be a different entry.
     */
    String isWxQqLoginKey = "IS_WX_QQ_LOGIN";
    String isShanyanLoginKey = "IS_SHANYAN_LOGIN";
    String needShowHomeLoginRewardKey = "need_show_home_login_reward";
    String rewardEverydayCloseTimeKey = "reward_everyday_close_time";
    String rewardEverydayNewRegisterKey = "reward_everyday_new_register";
    String lightRewardGetKey = "light_reward_get";
    String lightHomeKey = "light_home";
    String lightUserHomeKey = "light_user_home";
    String promptNianFoSettingDialogKey = "prompt_nian_fo_setting_dialog";
    String promptNianFoFohaoDialogKey = "prompt_nian_fo_fohao_dialog";
    String promptMusicTimeListDialogKey = "prompt_music_time_list_dialog";
    String promptMusicListDialogKey = "prompt_music_list_dialog";
    String promptMusicSheetUpDialogKey = "prompt_music_sheet_up_dialog";
    String promptMusicSheetDownDialogKey = "prompt_music_sheet_down_dialog";
    String promptReplaceBuddhaDialogKey = "prompt_replace_buddha_dialog";
    // 佛堂打坐提示弹框
    String fotangSettingIv1Key = "fotangsetting_iv1";
    // 佛堂祝福提示弹框
    String promptBuddhaTributeDialogNewKey = "prompt_buddha_tribute_dialog_new";
    // 打坐设置按钮提示弹框
    String fotangSettingIv2Key = "fotangsetting_iv2";
    // 打坐设置打坐联系人弹框
    String promptContactDialogKey = "prompt_contact_dialog";
    // 打坐设置许愿树弹框
    String fotangSettingIv3Key = "fotangsetting_iv3";
    //  许愿树许愿去还愿弹框
    String promptWishingGoDialogKey = "prompt_wishing_go_dialog";
    //   打坐设置滑动分享弹框
    String fotangSettingIv4Key = "fotangsetting_iv4";
    // 打坐滑动分享和联系人弹框
    String promptMeditationSlidingPersonDialogKey = "prompt_meditation_sliding_person_dialog";
    // 打坐设置佛堂壁纸弹窗
    String fotangSettingIv5Key = "fotangsetting_iv5";
    // 用户开光背景替换弹框
    String promptFotangWallpaperDialogKey = "prompt_fotang_wallpaper_dialog";
    // 打坐设置自己开光按钮弹窗
    String fotangSettingIv6Key = "fotangsetting_iv6";
    // 用户开光背景弹框
    String promptUserBuddhaDialogKey = "prompt_user_buddha_dialog";
    // 打坐设置跳转彩蛋播放页面
    String fotangSettingIv7Key = "fotangsetting_iv7";
    // 用户开光背景背景音乐设置提示
    String promptMeditationBgDialogKey = "prompt_meditation_bg_dialog";
    String nianfoFragmentIsDialogKey = "nianfofragment_isdialog";
    String promptMeditationVideoDialogKey = "prompt_meditation_video_dialog";
    /**
     * FoTangZZragment_nianfonum starts with an upper-case prefix, while
     * fotangzzragment_shoudongnianfo further down is lower case, so the two prefixes do not match
     * each other.
     */
    String foTangNianfoNumKey = "FoTangZZragment_nianfonum";
    //用户开光背景
    String meditationBackgroundKey = "meditation_background";
    //今日念佛增加数
    String jinRiNianfoZengJiasKey = "jin_ri_nianfo_zeng_jias";
    //用户开光背景
    String meditationBackgroundAltKey = "meditation_background";
    /**
     * FoTangFragment_SelectId and FoTangFragment_Content share a prefix but are separate entries.
     */
    String foTangFragmentSelectIdKey = "FoTangFragment_SelectId";
    //初始化本地数据
    String initDataWorkLocal1Key = "init_data_work_local1";
    //存储法堂首页资源
    String foTangFragmentContentKey = "FoTangFragment_Content";
    //木鱼
    String nianfoMuYuKey = "nianfo_mu_yu";
    //设置功修限制数据
    String gongxiuNewEventXianzhiKey = "gongxiunewevent_xianzhi";
    //保存每日签到最后一次点击的时间
    String signEverydayTimeLastKey = "sign_everyday_time_last";
    String foTangFragmentShoudongNianfoKey = "fotangzzragment_shoudongnianfo";
    //点击佛珠计数保存的最后一次时间
    String niamFoTimeLastKey = "niam_fo_time_last";
    //虚拟的增加的念佛计数
    String lifoTotalCountKey = "lifo_total_count";
    /**
     * Follows the same prompt_..._dialog pattern as the other dialog keys; each such key is its
     * own entry, so one dialog's flag does not affect another's.
     */
    String promptSignEverydayDialogKey = "prompt_sign_everyday_dialog";
    //循环念佛的位置
    String nianFoPearlLocationKey = "nian_fo_pearl_location";
    //10分钟法放生千人助念弹框
    String promptDonateDialogKey = "prompt_donate_dialog";
    //循环念佛佛号
    String nianFoFoHaoKey = "nian_fo_fo_hao";
    //功德值弹框
    String promptReleaseAnimalsDialogKey = "prompt_release_animals_dialog";
    //是否开启手机震动
    String pearlIsVibratorKey = "pearl_is_vibrator";
    //法放生滑动掌声弹框
    String promptTempleSlideDialogKey = "prompt_temple_slide_dialog";
    //今天点击检测的时间
    String todayZeroKey = "today_zero";
    String giftCountKey = "gift_count";
    /**
     * Same string as refreshTributeBeanDataFor206AltKey three lines below, so writing through
     * either field updates one shared entry.
     */
    String refreshTributeBeanDataFor206Key = "refresh_tributebean_data_for_206";
    //放生弹框
    String releaseEntryDialogKey = "release_entry_dialog";
    /**
     * Reading through this field returns whatever was last saved through
     * refreshTributeBeanDataFor206Key, and the reverse.
     */
    String refreshTributeBeanDataFor206AltKey = "refresh_tributebean_data_for_206";
    //去除法放生系统推荐
    String sysChatDialogKey = "sys_chat_dialog";
    /**
     * noticeDonateTimeKey, littleSayTimeKey and calendarRemindTimeKey each name their own entry,
     * so saving one time leaves the others as they were.
     */
    String noticeDonateTimeKey = "notice_donate_time";
    String groupDialogKey = "group_dialog";
    /**
     * littleSayTypeKey and littleSayTimeKey share a prefix but are separate entries.
     */
    String littleSayTypeKey = "little_say_type";
    String addDialogKey = "add_dialog";
    String littleSayTimeKey = "little_say_time";
    String addMusicSheetDialogKey = "add_music_sheet_dialog";
    String calendarRemindTimeKey = "calendar_remind_time";
    String meditationDialogKey = "meditation_dialog";
    /**
     * Like every key here, switch_language and switch_text_size_index carry no default value, so
     * the code that reads them decides what an absent entry means.
     */
    String switchLanguageKey="switch_language";

    String switchTextSizeIndexKey="switch_text_size_index";
}
