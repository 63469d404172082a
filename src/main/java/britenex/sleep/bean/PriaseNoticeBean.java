/*
 * Wraps a list of DataListDTO together with count, limit and offset values, all public fields
 * filled by fastjson. The three Integers are not checked against the list size.
 */
package britenex.sleep.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PriaseNoticeBean {

    @JSONField(name = "count")
    public Integer count;
    @JSONField(name = "limit")
    public Integer limit;
    @JSONField(name = "offset")
    public Integer offset;
    @JSONField(name = "data_list")
    public List<DataListDTO> dataList;

    /**
     * One list entry; read_time and publish_time stay unparsed strings, and status is boxed, so it
     * may be null.
     */
    public static class DataListDTO {

        @JSONField(name = "talk_id")
        public Integer talkId;
        @JSONField(name = "content")
        public String content;
        @JSONField(name = "status")
        public Integer status;
        @JSONField(name = "read_time")
        public String readTime;
        @JSONField(name = "user_id")
        public Integer userId;
        @JSONField(name = "nick_name")
        public String nickName;
        @JSONField(name = "user_profile")
        public String userProfile;
        @JSONField(name = "publish_time")
        public String publishTime;
    }
}
