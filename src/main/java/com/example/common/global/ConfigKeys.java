package com.example.common.global;

/**
 * Describe: 配置Key
 */
public enum ConfigKeys {
    /**
     * Keys of the Configurator map.
     */
    NATIVE_API_HOST,//原生api
    WEB_API_HOST,//web api
    APPLICATION_CONTEXT,//上下文
    CONFIG_READY,//配置ok
    ICON,
    LOADER_DELAYED,//延迟的加载
    INTERCEPTOR,//网络拦截器
    WE_CHAT_APP_ID,//微信的appId
    WE_CHAT_APP_SECRET,//微信的appSecret
    ACTIVITY,
    HANDLER,//全局的handler
    JAVASCRIPT_INTERFACE,//原生和js交互的接口
    WEB_HOST,
    USER_AGENTS,//用户代理
    BASE_URL,//RestClient 的基础地址
    TIMEOUT,//RestClient 的超时（秒）
    COOKIE//cookie
}
