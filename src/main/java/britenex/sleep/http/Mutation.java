/*
 * Builds GraphQL mutation requests as JSON text of the form {"query":"mutation{...}"}, one static
 * method per server operation. Most string arguments are escaped by escapeGraphQl and wrapped in
 * double quotes, while int, long and boolean arguments are concatenated bare. JSONObject.toString
 * then adds JSON escaping on top, turning the embedded newlines and quotes into \n and \". If put
 * throws, the error is only printed and the builder returns an empty string, so callers must treat
 * an empty result as a failure.
 */
package britenex.sleep.http;

import org.json.JSONObject;

public class Mutation {
    // 转义字符串参数中的反斜杠和引号
    private static String escapeGraphQl(String value) {
        // Backslashes are doubled before quotes are escaped, so the backslash added in front of a
        // quote is not doubled again. For example, say "hi" becomes say \"hi\", and x\ becomes
        // x\\, so a trailing backslash cannot swallow the closing quote. Null is returned as null,
        // and concatenation then writes the four letters null inside the quotes.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    //登出
    public static String logout() {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();
            jp.put("query", "mutation{" +
                    "\n" +
                    "user_logout" +
                    "}");

            // The query text contains a newline, which toString writes as \n inside the JSON
            // string.
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    public static String admLogin(String mobile, String passwd) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();
            // GraphQL treats the runs of spaces between arguments as separators, so no commas are
            // needed between mobile and passwd.
            jp.put("query", "mutation{\n    adm_login(    mobile:\"" + escapeGraphQl(mobile) + "\"    passwd:\"" + escapeGraphQl(passwd) + "\"" + " )\n}");
            formedString = jp.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    //手机登录
    public static String userLogin(String mobile, String code) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();
            // code is sent as a quoted string, so a numeric code keeps its leading zeros, for
            // example "0123" rather than 123.
            jp.put("query", "mutation{\n    user_login(    mobile:\"" + escapeGraphQl(mobile) + "\"    code:\"" + escapeGraphQl(code) + "\"" + " )\n}");
            formedString = jp.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    //上传多张图片 base64:[String]
    public static String uploadBulkImages(String images) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();


            // The caller's text goes between one pair of quotes inside the list brackets exactly
            // as given. Several images must therefore arrive already joined in GraphQL form: a","b
            // yields ["a","b"].
            jp.put("query", "mutation{\n" +
                    "      upload_bulk_images(" +
                    "    base64:[\"" + images + "\"]" +
                    ")\n" +
                    "}");
            formedString = jp.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    //上传单张图片 base64:String
    public static String uploadSingleImage(String img) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();
            // Base64 text contains no quotes or backslashes, so escapeGraphQl leaves it unchanged.
            // The whole image travels inside the query string, which grows in proportion to it.
            jp.put("query", "mutation{\n" +
                    "      upload_single_image(" +
                    "    base64:\"" + escapeGraphQl(img) + "\"" +
                    " )\n" +
                    "}");

            formedString = jp.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    //微信登录
    public static String wxLogin2(String code) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();
            // Sends only the authorization code. wxLoginWithAccess and wxLoginWithProfile call the
            // same wxLogin field with other argument sets.
            jp.put("query", "mutation{\n" +
                    "     wxLogin(" +
                    "    code:\"" + escapeGraphQl(code) + "\"" +
                    " )\n" +
                    "}");

            formedString = jp.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    //上传头像
    public static String updateFaceImg(int userId, String name) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // user_id is an unquoted integer while base64 is quoted. The parameter called name
            // fills the base64 argument.
            jp.put("query", "mutation{\n" +
                    "    update_face_img(" +
                    "    user_id:" + userId +
                    "    base64:\"" + escapeGraphQl(name) + "\"" +
                    " )\n" +
                    "}");
            formedString = jp.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    //修改用户号码 mobile:String
    public static String updateUserMobile(String mobile) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // Each update_user builder here sends exactly one field, so changing several profile
            // fields takes one request per field.
            jp.put("query", "mutation{\n" +
                    "    update_user(" +
                    "    mobile:\"" + escapeGraphQl(mobile) + "\"" +
                    " )\n" +
                    "}");
            formedString = jp.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    //修改昵称 nick_name:String
    public static String updateUserNickName(String nickname) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();
            // Because the nickname is escaped, a name containing a quote or backslash still yields
            // a valid string literal.
            jp.put("query", "mutation{\n" +
                    "    update_user(" +
                    "    nick_name:\"" + escapeGraphQl(nickname) + "\"" +
                    " )\n" +
                    "}");
            formedString = jp.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    //修改用户信息 gender:Int
    public static String updateUserGender(int gender) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();
            // gender is written as a bare Int, so 1 gives update_user( gender:1 ).
            jp.put("query", "mutation{\n" +
                    "    update_user(" +
                    "    gender:" + gender+
                    " )\n" +
                    "}");
            formedString = jp.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }


    //登出
    public static String logoutUser() {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();
            // Produces the same user_logout selection as logout, differing only in the whitespace
            // before the field name.
            jp.put("query", "mutation{" +
                    "\n" +
                    "      user_logout}");
            formedString = jp.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    //修改用户birthday
    public static String updateUserBirthday(String birthday) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();
            // The birthday goes in as text in whatever format the caller supplies, and no date
            // check is made here.
            jp.put("query", "mutation{\n" +
                    "    update_user(" +
                    "    birthday:\"" + escapeGraphQl(birthday) + "\"" +
                    " )\n" +
                    "}");
            formedString = jp.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    //注销账户
    public static String closeUser(long userid) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();
            // userid is a long written in full, so an id beyond the int range such as 3000000000
            // appears as those digits.
            jp.put("query", "mutation{\n" +
                    "    close_user(" +
                    "    user_id:"+ userid +
                    ")" +
                    "\n" +
                    "}");
            formedString = jp.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    //自动登录
    public static String autoLogin(String token,String timestamp) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // Both token and time_stamp are quoted strings, so the timestamp is sent as text even
            // when it holds only digits.
            jp.put("query", "mutation{\n" +
                    "      auto_login(" +
                            "    token:\"" + escapeGraphQl(token) + "\"" +
                            "    time_stamp:\"" + escapeGraphQl(timestamp) +"\"" +
                            " )\n" +
                            "}"
                 );
            formedString = jp.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    //发布社区动态
    public static String publishDynamicData(String content, String imgUrl) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();
            // A null imgUrl becomes the quoted text "null" rather than an omitted argument,
            // because escapeGraphQl returns null and concatenation prints it.
            jp.put("query", "mutation{\n" +
                    "      publish_dynamic_data(" +
                    "    content:\"" + escapeGraphQl(content) + "\"" +
                    "    img_url:\"" + escapeGraphQl(imgUrl) + "\" )\n" +
                    "}"
            );
            formedString = jp.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    //意见反馈
    public static String adviceFeedback(String title,String content,String img) {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // The image goes under the argument name content_img, and all three values are escaped
            // strings.
            jp.put("query", "mutation{\n" +
                    "      advice_feedback(" +
                    "    title:\""+ escapeGraphQl(title) + "\"" +
                            "    content:\"" + escapeGraphQl(content) +"\"" +
                            "    content_img:\""+ escapeGraphQl(img) + "\" )\n" +
                            "}"
            );
            formedString = jp.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    //用户更新阶段任务
    public static String updateCurTaskState(String playid,int resultid)
    {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // playid is sent as the quoted title argument and resultid as the unquoted Int step.
            jp.put("query", "mutation{\n" +
                    "     user_cur_task_state(" +
                            "    title:\"" + escapeGraphQl(playid) + "\"" +
                            "    step:" + resultid +
                            " )\n" +
                            "}"
            );
            formedString = jp.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

    public static String wxLoginWithProfile(String name,String uid,String sex,String city
                    ,String icon,String openId)
            {
                String formedString = "";
                try {
                    JSONObject jp = new JSONObject();

                    // All six profile values, sex included, are sent as escaped quoted strings, so
                    // a numeric sex code arrives as text.
                    jp.put("query", "mutation{\n" +
                                    "     wxLogin(" +
                                    "    name:\"" + escapeGraphQl(name) + "\"" +
                                    "    uid:\"" + escapeGraphQl(uid) +"\"" +
                                    "    sex:\"" + escapeGraphQl(sex) +"\"" +
                                    "    city:\"" + escapeGraphQl(city) +"\"" +
                                    "    icon:\"" + escapeGraphQl(icon) +"\"" +
                                    "    openId:\"" + escapeGraphQl(openId) +"\"" +
                                    " )\n" +
                                    "}"
                    );
                    formedString = jp.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return formedString;
            }

    public static String wxLoginWithAccess(String code, boolean is)
    {
        String formedString = "";
        try {
            JSONObject jp = new JSONObject();

            // Here a comma separates the two arguments, and concatenation writes the boolean
            // unquoted as is_access:true or is_access:false.
            jp.put("query", "mutation{\n" +
                            "     wxLogin(" +
                            "    code:\"" + escapeGraphQl(code) + "\"" +
                            ",is_access:" + is +
                            " )\n" +
                            "}"
            );
            formedString = jp.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formedString;
    }

}
