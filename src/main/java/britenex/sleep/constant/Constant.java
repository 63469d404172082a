/*
 * Collects the int codes and String keys that screens pass to each other, declared in an interface
 * so each field is implicitly public, static and final. Every initializer is a literal, so the
 * fields are compile-time constants that the compiler copies into calling classes, and a changed
 * value takes effect only in classes that are recompiled. Several names carry equal values:
 * typeOne, typeOneAlt and typeOneBeta are all 1, so an int alone does not reveal which constant
 * produced it.
 */
package britenex.sleep.constant;

/**
 * @Package britenex.sleep.constant
 * @FileName：Constant
 * 请求码
 */
public interface Constant {
    /**
     * Shares its value 202 with requestCode202Alt further down, and Java rejects two case labels
     * with the same value in one switch, so a switch can name only one of them.
     */
    int requestCode202 = 202;
    int requestCode15 = 15;
    String fileNameKey = "file_name";
    String newLoadUrlKey = "new_load_url";
    int requestCode203 = 203;
    int requestCode16 = 16;
    String filePathKey = "file_path";
    String newLoadIdKey = "new_load_id";
    int requestCode204 = 204;
    int requestCode17 = 17;
    String gongfoQifuKey = "gx_gongfo_qifu";
    String contactTypeKey = "contact_type";
    /**
     * The type and mode numbers restart at 1 or 0 for each group, so typeOne, typeOneGamma and
     * typeOneMu are all 1 and are told apart only by where they are checked.
     */
    int typeOne = 1;
    int requestCode18 = 18;
    String shareToDynamicKey = "share_to_dynamic";
    String contactGroupTypeKey = "contact_group_type";
    int typeTwo = 2;
    int requestCode19 = 19;
    String gxNewSetTypeKey = "GxNewSet_type";
    String groupIdKey = "group_id";
    int modeZero = 0;
    int modeOne = 1;
    String gxNewSetDataKey = "GxNewSet_GxSetData";
    String groupNameKey = "group_name";
    int typeOneAlt = 1;
    /**
     * Equal to requestCode100Alt, so an incoming 100 matches either name.
     */
    int requestCode100 = 100;
    String listViewpagerKey = "gx_list_viewpager";
    String groupClassIdKey = "group_class_id";
    int typeTwoAlt = 2;
    int requestCode101 = 101;
    String bookStoreTypeKey = "book_store_type";
    String groupIsGrouperKey = "group_IS_GROUPER";
    int typeThree = 3;
    int requestCode102 = 102;
    String musicTypeKey = "music_type";
    String groupSpeakTypeKey = "group_speak_type";
    int typeOneBeta = 1;
    /**
     * Equal to requestCode200Alt, so comparing an incoming code against either gives the same
     * answer.
     */
    int requestCode200 = 200;
    String recommendGroupSelectModelKey = "recommend_group_select_model";
    String groupDesKey = "group_des";
    int typeTwoBeta = 2;
    int requestCode201 = 201;
    String pleaseBuddhaResultKey = "please_buddha_result";
    String groupTypeKey = "group_type";
    int typeFive = 5;
    int requestCode202Alt = 202;
    String classBuddhaKey = "class_buddha";
    String groupDataEditKey = "group_data_edit";
    int typeTen = 10;
    int requestCode300 = 300;
    String sanskritSoundKey = "sanskrit_sound";
    String groupDataEditTagKey = "group_data_edit_tag";
    int typeFifteen = 15;
    int requestCode301 = 301;
    String musicNotificationFlagKey = "music_notification_flag";
    String groupIsAdminKey = "group_is_admin";
    int modeZeroAlt = 0;
    int requestCode302 = 302;
    String musicActivityGroupKey = "music_activity_group";
    String contactPositionKey = "contact_position";
    int typeOneGamma = 1;
    int requestCode303 = 303;
    String classBuddhaMusicTypeKey = "class_buddha_music_type";
    String foTangBuddhaBeanKey = "fo_tang_buddha_bean";
    int modeZeroBeta = 0;
    int requestCode304 = 304;
    String musicListKey = "music_list";
    String commonPositionKey = "common_position";
    int typeOneDelta = 1;
    int requestCode400 = 400;
    String musicListTypeKey = "music_list_type";
    String userTypeKey = "user_type";
    /**
     * The only negative value here, so it cannot collide with any of the non-negative request,
     * type, mode or code values in this interface.
     */
    int codeMinusOne = -1;
    int requestCode468 = 468;
    String musicSheetModelKey = "music_sheet_model";
    String foTangBuddhaListKey = "fo_tang_buddha_list";
    int modeZeroGamma = 0;
    int requestCode1010 = 1010;
    String musicSheetCreateAddMusicKey = "music_sheet_create_add_music";
    String payNumbersKey = "pay_numbers";
    int typeOneEpsilon = 1;
    int requestCode3000 = 3000;
    String musicSheetCreateAddMusicsKey = "music_sheet_create_add_musics";
    String payTypeKey = "pay_type";
    int typeTwoGamma = 2;
    int requestCode3001 = 3001;
    /**
     * Holds the same string as musicSheetTypeAltKey, so both names address one entry: a value
     * written with one is read back with the other, and a second write replaces the first.
     */
    String musicSheetTypeKey = "music_sheet_type";
    String releaseDetailKey = "release_detail";
    int typeThreeAlt = 3;
    int requestCode21 = 21;
    String musicMySheetModelKey = "music_my_sheet_model";
    String donatePayItemKey = "donate_pay_item";
    int typeFour = 4;
    int requestCode22 = 22;
    String musicSheetIdKey = "music_sheet_id";
    String donateTypeIdKey = "donate_type_id";
    /**
     * Equals typeFive; the suffix does not make it a different number.
     */
    int typeFive2 = 5;
    int requestCode23 = 23;
    String musicRankIdKey = "music_rank_id";
    String donateResultIdKey = "donate_result_id";
    int typeSix = 6;
    /**
     * Mixed-case keys such as this one are matched case-sensitively, so UserData_ResetNickName and
     * userdata_resetnickname would be separate entries.
     */
    String userDataResetNickNameKey = "UserData_ResetNickName";
    String musicIsMySheetKey = "music_is_my_sheet";
    String capitalDataKey = "capital_data";
    String userDataUserSignKey = "UserData_Usersign";
    String musicMySheetListKey = "music_my_sheet_list";
    String bankCardDataKey = "bank_card_data";
    int typeOneZeta = 1;
    int typeSeven = 7;
    String chatSystemMessageKey = "Chat_SystemMessage";
    String musicMySheetTypeKey = "music_my_sheet_type";
    String lightPayItemKey = "light_pay_item";
    int typeTwoEpsilon = 2;
    int typeEight = 8;
    String gongxiuIdKey = "gongxiuid";
    String musicPageKey = "music_page";
    String payUrlKey = "pay_url";
    int typeThreeBeta = 3;
    int typeOneEta = 1;
    String gongxiuFocusFansEventKey = "gongxiunewevent_gongxiufocusfans";
    String musicRandomListenKey = "music_random_listen";
    String payHeaderMapKey = "pay_header_map";
    int typeFourBeta = 4;
    int typeTwoEta = 2;
    String userCodeKey = "user_code";
    String unreadTipNoticeKey = "unread_tip_notice";
    String payCallbackEventbusKey = "pay_callback_eventbus";
    int typeFiveBeta = 5;
    int typeThreeEta = 3;
    String userNameKey = "user_name";
    String unreadTipMessageKey = "unread_tip_message";
    String lightPayCouponKey = "light_pay_coupon";
    int typeSixBeta = 6;
    int typeOneTheta = 1;
    String userFaceImageKey = "user_face_image";
    String musicSheetTypeAltKey = "music_sheet_type";
    String wxPayResultCodeKey = "wx_pay_result_code";
    int typeSevenBeta = 7;
    int typeTwoTheta = 2;
    String foTangTypeKey = "fotang_type";
    /**
     * Lookups compare the exact literal, so readers and writers must use this constant rather than
     * retype a spelling taken from the field name; the same holds for webNeedCollectionKey.
     */
    String photoTotalNumberKey = "photo_tatol_number";
    String wxPayResultErrorKey = "wx_pay_result_error";
    int typeEightBeta = 8;
    int typeThreeTheta = 3;
    String foTangTypeBottomKey = "fotang_type_bottom";
    String zhChanNewTypeKey = "zh_chan_new_type";
    String systemKey = "system";
    int typeNine = 9;
    int requestCode1001 = 1001;
    String eventTypeKey = "event_type";
    String musicTimeTaskKey = "music_time_task";
    String calendarDiaryItemKey = "calendar_diary_item";
    /**
     * typeTen2 and typeTen22 are both 10, the same value as typeTen.
     */
    int typeTen2 = 10;
    int requestCode1002 = 1002;
    String gxManageUserKey = "GongXiuManage_GxManageUser";
    String questionTypeIdKey = "question_type_id";
    String calendarDiaryTimeKey = "calendar_diary_time";
    int typeEleven = 11;
    int requestCode2000 = 2000;
    /**
     * An upper-case key, so passing normal_data instead would address a different entry.
     */
    String normalDataKey = "NORMAL_DATA";
    String questionTypeBeanKey = "question_type_bean";
    String schemaDataTagKey = "schema_data_tag";
    int typeTwelve = 12;
    int typeOneIota = 1;
    String faxingMubiaoKey = "faxing_mubiao";
    String webTitleNameKey = "web_title_name";
    String calendarShareDynamicKey = "calendar_share_dynamic";
    int typeThirteen = 13;
    int typeTwoIota = 2;
    String isFromDynamicHomeKey = "is_from_dynamic_home";
    String webLoadUrlKey = "web_load_url";
    String todayWeatherKey = "today_weather";
    int typeFourteen = 14;
    int typeFourIota = 4;
    String publishDynamicForThemeKey = "publish_dynamic_for_theme";
    String webNeedCollectionKey = "web_need_conllection";
    String locationCityKey = "location_city";
    /**
     * typeOneKappa and typeOneLambda sit on adjacent lines and are both 1; the Greek suffixes only
     * keep the names unique.
     */
    int typeOneKappa = 1;
    int typeOneLambda = 1;
    String publishDynamicPhotoNumberKey = "publish_dynamic_photo_number";
    String webNeedShareKey = "web_need_share";
    int typeTwoKappa = 2;
    int typeTwoLambda = 2;
    String depthFromDynamicsKey = "depth_from_dynamics";
    String webShareTypeKey = "web_share_type";
    int typeThreeKappa = 3;
    int typeThreeLambda = 3;
    String imagesListsKey = "images_lists";
    String webShareContentsKey = "web_share_contents";
    int requestCode200Alt = 200;
    int typeFourLambda = 4;
    String imagesPreviewModeKey = "images_preview_mode";
    String webShareUrlKey = "web_share_url";
    int requestCode100Alt = 100;
    int typeFiveLambda = 5;
    String dynamicDataKey = "dynamic_data";
    String bookBeanKey = "book_bean";
    int requestCode900 = 900;
    int typeSixLambda = 6;
    String dynamicIdKey = "dynamic_id";
    String bookRankTypeKey = "book_rank_type";
    /**
     * codeZero and codeZeroAlt are both 0, the same value as modeZero and its variants.
     */
    int codeZero = 0;
    int codeZeroAlt = 0;
    String dynamicDetailCommentIdKey = "dynamic_detail_comment_id";
    String bookSheetBeanKey = "book_sheet_bean";
    int typeOneMu = 1;
    int typeTen22 = 10;
    String dynamicDetailReplyIdKey = "dynamic_detail_reply_id";
    String newTypeKey = "new_type";
    int typeThreeMu = 3;
    int typeEleven2 = 11;
    String dynamicDetailKey = "dynamic_detail";
    String depthDayPushKey = "depth_day_push";
    int typeTwoMu = 2;
    int typeTwelve2 = 12;
    String dynamicMessageNewKey = "dynamic_message_new";
    String dynamicUnreadNoticeKey = "dynamic_unread_notice";
    int typeFourMu = 4;
    int typeThirteen2 = 13;
    String themeItemKey = "theme_item";
    String musicPlayFromDynamicKey = "music_play_from_dynamic";
    /**
     * Equals requestCode201. Across the interface the requestCode values run from 15 to 3001, and
     * each name's digits match its value apart from the Alt suffix.
     */
    int requestCode201Alt = 201;
    int typeFourteen2 = 14;
    String themeIdKey = "theme_id";
    /**
     * Field order has no effect on any value, so new constants can be added anywhere in the
     * interface.
     */
    String newTitleNameKey = "new_title_name";
}
