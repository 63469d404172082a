/*
 * Static facade over the Configurator singleton. Each getter goes through getConfiguration, so it
 * throws before configure() has run or when its key is unset.
 */
package com.example.common.global;

import android.app.Application;
import android.os.Handler;

public final class Latte {
    /**
     * 获取配置
     */
    public static <T> T getConfiguration(Object key) {
        return getConfigurator().getConfiguration(key);
    }

    public static Configurator getConfigurator() {
        return Configurator.getInstance();
    }

    public static Handler getHandler() {
        return getConfiguration(ConfigKeys.HANDLER);
    }

    public static Application getApplication() {
        return getConfiguration(ConfigKeys.APPLICATION_CONTEXT);
    }
}
