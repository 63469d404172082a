package com.tencent.bugly.crashreport;

/**
 * Stand-in for Bugly crash reporting (com.tencent.bugly.crashreport.CrashReport): there is no crash
 * report service; testJavaCrash throws a test crash as the real one does.
 */
public class CrashReport {
    public static void testJavaCrash() {
        throw new RuntimeException("This Crash create for Test! You can go to Bugly see more detail!");
    }
}
