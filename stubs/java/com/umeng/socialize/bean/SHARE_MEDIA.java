package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share platforms (com.umeng.socialize.bean.SHARE_MEDIA).
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ
}
