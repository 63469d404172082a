package com.example.common.networking.callback;

/**
 * 服务器返回错误：code 为 res_code，msg 为 error
 */
public interface IError {
    void onError(int code, String msg);
}
