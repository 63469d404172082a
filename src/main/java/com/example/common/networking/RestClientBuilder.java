/*
 * Collects the settings for one RestClient through chained setters. Each setter stores its
 * argument and returns this; nothing is checked, and unset fields stay null. build passes the
 * current values into a new client, so setting more after build does not change a client that is
 * already built.
 */
package com.example.common.networking;

import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;
import com.example.common.networking.callback.ISuccess;
import com.example.common.networking.processor.IErrorProcessor;

import java.io.File;

/**
 * RestClient 的参数：url 与 file 用于上传，apiName/urlPrefix/raw 用于接口请求
 */
public class RestClientBuilder {
    private String url;
    private String urlPrefix;
    private String apiName;
    private String raw;
    private File file;
    private ISuccess success;
    private IFailure failure;
    private IError error;
    private IErrorProcessor unTokenError;

    /**
     * Package-private; callers outside the package start from RestClient.builder().
     */
    RestClientBuilder() {
    }

    public final RestClientBuilder url(String url) {
        // Overrides the composed address for execute and is the only target for upload.
        this.url = url;
        return this;
    }

    public final RestClientBuilder urlPrefix(String urlPrefix) {
        // Left null, it adds nothing between the base URL and apiName.
        this.urlPrefix = urlPrefix;
        return this;
    }

    public final RestClientBuilder apiName(String apiName) {
        // Also the key of the reply entry that RestClient reads for this request.
        this.apiName = apiName;
        return this;
    }

    /**
     * 原样作为请求体发送的 JSON 文本
     */
    public final RestClientBuilder raw(String raw) {
        this.raw = raw;
        return this;
    }

    public final RestClientBuilder file(File file) {
        // Needed only by upload.
        this.file = file;
        return this;
    }

    public final RestClientBuilder success(ISuccess success) {
        this.success = success;
        return this;
    }

    public final RestClientBuilder failure(IFailure failure) {
        this.failure = failure;
        return this;
    }

    public final RestClientBuilder error(IError error) {
        this.error = error;
        return this;
    }

    /**
     * 未登录等错误的处理器，先于 error 回调判断
     */
    public final RestClientBuilder unTokenError(IErrorProcessor unTokenError) {
        this.unTokenError = unTokenError;
        return this;
    }

    public final RestClient build() {
        return new RestClient(url, urlPrefix, apiName, raw, file, success, failure, error, unTokenError);
    }
}
