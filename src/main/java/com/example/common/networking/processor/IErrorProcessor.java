package com.example.common.networking.processor;

/**
 * 特定错误的处理器：canHandle 为 true 时由 handle 处理，不再交给 IError
 */
public interface IErrorProcessor {
    boolean canHandle(int code, String message);

    void handle(String message);
}
