/*
 * Called by RestClient when a request ends without a usable reply.
 */
package com.example.common.networking.callback;

/**
 * 网络失败：请求没有得到回复
 */
public interface IFailure {
    void onFailure();
}
