// Stand-in for the in-house FlycoTabLayout fork's MyCustomTabEntity: a tab's title and an icon shown beside it when isShowIcon.
package com.flyco.tablayout.listener;

public interface MyCustomTabEntity {
    String getTabTitle();

    int getTabIcon();

    boolean isShowIcon();
}
