package com.umeng.message.entity;

import org.json.JSONObject;

/**
 * Stand-in for Umeng push message (com.umeng.message.entity.UMessage): the raw JSON of a message.
 */
public class UMessage {
    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }
}
