/*
 * Groups a MessageDTO and a PraiseDTO, each with a count and an icon string. Public fields are
 * filled by fastjson, and boxed counts stay null when absent.
 */
package britenex.sleep.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UserMessageBean {

    @JSONField(name = "message")
    public MessageDTO message;
    @JSONField(name = "praise")
    public PraiseDTO praise;

    public static class MessageDTO {

        @JSONField(name = "content")
        public String content;
        @JSONField(name = "count")
        public Integer count;
        @JSONField(name = "icon")
        public String icon;
    }

    /**
     * Adds nick_name, which MessageDTO lacks.
     */
    public static class PraiseDTO {

        @JSONField(name = "count")
        public Integer count;
        @JSONField(name = "icon")
        public String icon;
        @JSONField(name = "nick_name")
        public String nickName;
    }
}
