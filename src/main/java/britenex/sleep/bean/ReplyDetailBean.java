/*
 * Pairs one CommentDTO with a list of ReplyListDTO, each a public-field holder filled by fastjson
 * from the keys named in its annotations.
 */
package britenex.sleep.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ReplyDetailBean {

    @JSONField(name = "comment")
    public CommentDTO comment;
    @JSONField(name = "reply_list")
    public List<ReplyListDTO> replyList;

    public static class CommentDTO {

        @JSONField(name = "content")
        public String content;
        @JSONField(name = "id")
        public Integer id;
        /**
         * Bound from the ip_localtion key exactly as written in the annotation.
         */
        @JSONField(name = "ip_localtion")
        public String ipLocaltion;
        @JSONField(name = "nick_name")
        public String nickName;
        @JSONField(name = "publish_time")
        public String publishTime;
        /**
         * totalReplys comes from the total_replys key and is not derived from replyList, so the
         * two can differ.
         */
        @JSONField(name = "total_replys")
        public Integer totalReplys;
        @JSONField(name = "user_id")
        public Integer userId;
        @JSONField(name = "user_profile")
        public String userProfile;
    }

    /**
     * Entries carry both created_at and publish_time as separate unparsed strings, and no comment
     * id linking back to CommentDTO.
     */
    public static class ReplyListDTO {

        @JSONField(name = "content")
        public String content;
        @JSONField(name = "created_at")
        public String createdAt;
        @JSONField(name = "id")
        public Integer id;
        @JSONField(name = "nick_name")
        public String nickName;
        @JSONField(name = "publish_time")
        public String publishTime;
        @JSONField(name = "user_id")
        public Integer userId;
        @JSONField(name = "user_profile")
        public String userProfile;
    }
}
