/*
 * Models a talk together with its comment thread, as bound by fastjson from snake_case JSON keys
 * onto public camelCase fields through @JSONField names. The payload has a talk header and a list
 * of entries. Each entry pairs a top-level comment with a reply, and both are nested DTOs.
 */
package britenex.sleep.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CommentBean {

    @JSONField(name = "talk")
    public TalkDTO talk;
    /**
     * Each element holds one comment and one reply, so a thread is read entry by entry rather than
     * as a single flat list.
     */
    @JSONField(name = "comment_list")
    public List<CommentListDTO> commentList;

    /**
     * Header of the talk being viewed. Integer fields stay null when their key is absent, because
     * fastjson leaves unmatched fields at their default.
     */
    public static class TalkDTO {
        @JSONField(name = "nick_name")
        public String nickName;
        @JSONField(name = "user_id")
        public Integer userId;
        @JSONField(name = "ip_localtion")
        public String ipLocaltion;
        @JSONField(name = "imgs_url")
        public String imgsUrl;
        @JSONField(name = "content")
        public String content;
        @JSONField(name = "created_at")
        public String createdAt;
        @JSONField(name = "user_profile")
        public String userProfile;
        @JSONField(name = "publish_time")
        public String publishTime;
    }

    public static class CommentListDTO {
        @JSONField(name = "comment")
        public CommentDTO comment;
        @JSONField(name = "reply")
        public ReplyDTO reply;

        public static class CommentDTO {
            /**
             * Boxed Integer, so a response without total_replys leaves null rather than 0, and
             * callers that unbox it need a null check.
             */
            @JSONField(name = "total_replys")
            public Integer totalReplys;
            @JSONField(name = "nick_name")
            public String nickName;
            @JSONField(name = "user_id")
            public Integer userId;
            @JSONField(name = "ip_localtion")
            public String ipLocaltion;
            @JSONField(name = "user_profile")
            public String userProfile;
            @JSONField(name = "id")
            public Integer id;
            @JSONField(name = "publish_time")
            public String publishTime;
            @JSONField(name = "content")
            public String content;
        }

        /**
         * Carries fewer keys than CommentDTO, with no publish_time, ip_localtion or total_replys.
         * fastjson skips unknown keys by default, so any such keys in a reply are dropped.
         */
        public static class ReplyDTO {
            @JSONField(name = "nick_name")
            public String nickName;
            @JSONField(name = "user_id")
            public Integer userId;
            @JSONField(name = "user_profile")
            public String userProfile;
            @JSONField(name = "id")
            public Integer id;
            @JSONField(name = "content")
            public String content;
        }
    }
}
