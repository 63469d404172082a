/*
 * Builds GraphQL query requests as JSON text of the form {"query":"query{...}"}, one static method
 * per server field. String arguments are escaped by escapeGraphQl and quoted, while Int and
 * Boolean arguments are concatenated bare. A failure in JSONObject.put is printed and yields an
 * empty string.
 */
package britenex.sleep.http;

import org.json.JSONObject;

//用  JSONObject  获取 get请求的字符串
public class Query {

    // 转义字符串参数中的反斜杠和引号
    private static String escapeGraphQl(String value) {
        // Uses the same escaping order as the mutation builder: backslashes first, then quotes. A
        // null value passes through and is later concatenated as the text null.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /*** 获取手机验证码
     */
    public static String getMobileCode(String mobile, int typeId) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();
            // typeId follows the quoted mobile as a bare Int, so mobile 123 and typeId 1 give
            // get_mobile_code( mobile:"123" type:1 ).
            jp.put("query", "query{\n    get_mobile_code(" + "    mobile:\"" + escapeGraphQl(mobile) + "\"" + "    type:" + typeId + "" + " )\n}");

            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    /**
     * 放松专注冥想音频详情 query_relax_meditation_audio_detail(audio_id:Int)
     */
    public static String queryRelaxMeditationAudioDetail(int audioId) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // audioId is written in decimal without quotes, and a negative value such as -5 would
            // appear as audio_id:-5.
            jp.put("query", "query{\n query_relax_meditation_audio_detail(audio_id:" + audioId + ")}");
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    /**
     * 放松专注冥想一级分类信息 query_relax_meditation_type(sub_id:Int)
     */
    public static String queryRelaxMeditationTypeBySub(int subId) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // Uses the same server field as queryRelaxMeditationTypeHome and
            // queryRelaxMeditationTypeAll, here filtered by sub_id only.
            jp.put("query", "query{\n    query_relax_meditation_type(sub_id:" + subId + ")}");
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    /**
     * 放松白噪音音频列表 query_relax_white_noise_audios(type_id:Int)
     */
    public static String queryRelaxWhiteNoiseAudios(int type_id) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // The parameter type_id fills the GraphQL argument of the same name.
            jp.put("query", "query{\n query_relax_white_noise_audios(type_id:" + type_id + ")}");
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    /**
     * 用户建议列表 query_user_advice_list(user_id:Int)
     */
    public static String queryUserAdviceList(int userId) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // The empty strings around userId add nothing, so the argument text is just user_id
            // followed by the number.
            jp.put("query", "query{\n    query_user_advice_list(    user_id:" + userId + "" +
                    " )\n}");
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    /**
     * 放松音频列表
     */
    public static String queryRelaxAudioList() {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // Queries without arguments name the field with no parentheses at all.
            jp.put("query", "query{\n    query_relax_audio_list}");
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    /**
     * 放松当前推荐音频 query_relax_right_now_audio
     */
    public static String queryRelaxRightNowAudio() {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // Requests the same field as queryRelaxRightNowAudioAlt, and the two differ only in
            // indentation.
            jp.put("query", "query{\n    query_relax_right_now_audio}");
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    /**
     * 睡眠文章列表
     * query_ssmian_sleep_articles_list
     */
    public static String querySsmianSleepArticlesList() {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // The field name is sent exactly as written, ssmian spelling included, so it must
            // match the server schema character for character.
            jp.put("query", "query{\n    query_ssmian_sleep_articles_list}");
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    /**
     * 用户放松项目
     * query_ssmain_user_relax_items
     */
    public static String querySsmainUserRelaxItems() {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // Uses the ssmain spelling, unlike the ssmian fields nearby, and the server matches
            // each name exactly.
            jp.put("query", "query{\n    query_ssmain_user_relax_items}");
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    /**
     * 获取白噪音分类
     *
     * query_relax_white_noise_type
     */
    public static String queryRelaxWhiteNoiseType() {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            jp.put("query", "query{\n    query_relax_white_noise_type}");
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    /**
     * 推荐标记
     * query_ssmian_recommend_flag
     */
    public static String querySsmianRecommendFlag() {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // Here the newline is followed directly by the field name with no indentation, and
            // GraphQL ignores that whitespace difference.
            jp.put("query", "query{\n" + "query_ssmian_recommend_flag" + "}");
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    /**
     * 用户睡眠数据
     * query_ssmain_user_sleep_data
     */
    public static String querySsmainUserSleepData() {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            jp.put("query", "query{\n" + "query_ssmain_user_sleep_data" + "}");
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    /**
     * 白噪音音频列表
     * query_relax_white_noise_list
     */
    public static String queryRelaxWhiteNoiseList() {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // The list field takes no type filter, whereas queryRelaxWhiteNoiseAudios narrows by
            // type_id.
            jp.put("query", "query{\n    query_relax_white_noise_list}");
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    /**
     * 放松专注冥想一级分类信息 query_relax_meditation_type(sub_id:Int is_home:Boolean)
     */
    public static String queryRelaxMeditationTypeHome(int subId, Boolean is_home) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // is_home is a boxed Boolean, so a null value is written as the bare word null, and
            // true or false otherwise. The comma between the two arguments is optional in GraphQL.
            jp.put("query", "query{\n    query_relax_meditation_type(sub_id:" + subId + ",is_home:" + is_home + ")}");
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    /**
     * 查询昼夜模式开关
     */

    public static String queryDayNightFlag() {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // Takes no arguments, so the query text is fixed and identical on every call.
            jp.put("query", "query{\n    query_day_night_flag}");
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    /**
     * 放松当前推荐音频 query_relax_right_now_audio
     */
    public static String queryRelaxRightNowAudioAlt() {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            jp.put("query", "query{\n   query_relax_right_now_audio}");
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    /**
     * 放松专注冥想所有一级分类信息 query_relax_meditation_type
     */
    public static String queryRelaxMeditationTypeAll() {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // The same field with no argument list, whereas queryRelaxMeditationTypeBySub and
            // queryRelaxMeditationTypeHome pass sub_id.
            jp.put("query", "query{\n    query_relax_meditation_type}");
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    /***获取消息
     * query_user_message_list
     */
    public static String queryUserMessageList() {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();
            // The field is split over two string pieces, and the result is the same as writing it
            // on one line.
            jp.put("query", "query{\n" +
                    "    query_user_message_list}");

            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    /**
     * Meditation audios for one type, with typeId written unquoted as type_id.
     */
    public static String queryRelaxMeditationAudios(int typeId) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            jp.put("query", "query{\n query_relax_meditation_audios(type_id:" + typeId + ")}");
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }


    /**
     * 首页轮播banner
     * query_ssmian_banner_list
     */
    public static String querySsmianBannerList() {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // Asks for the banner list with no arguments.
            jp.put("query", "query{\n    query_ssmian_banner_list}");
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    /**
     * 获取分享图片的query
     * query_share_images(type_id:Int image_type:Int)
     */
    public static String queryShareImages(int typeId, int imageType) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // Two Int arguments separated by spaces, so typeId 2 and imageType 1 give
            // query_share_images( type_id:2 image_type:1).
            jp.put("query", "query{\n    query_share_images(" +
                    "    type_id:" + typeId + "" +
                    "    image_type:" + imageType + "" +
                    ")}");
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    /**
     * 查询app当前版本
     */

    public static String queryAppVersion(String version_code) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // sys_code is fixed to the quoted string Android, so every call reports that platform.
            // Only version_code comes from the caller, and it is escaped and quoted.
            jp.put("query", "query{\n      query_app_version(" +
                    "    sys_code:\"Android\"" +
                    "    version_code:\"" + escapeGraphQl(version_code) + "\"" +
                    ")}");
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

}
