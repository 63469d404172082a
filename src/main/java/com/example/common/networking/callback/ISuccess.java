/*
 * Callback that receives RestClient's result text, or the whole reply after an upload.
 */
package com.example.common.networking.callback;

/**
 * 请求成功：收到的是回复中的 result（字符串形式）
 */
public interface ISuccess {
    void onSuccess(String response);
}
