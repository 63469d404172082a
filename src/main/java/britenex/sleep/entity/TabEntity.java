/*
 * Supplies one tab's title, icon resource and icon-visibility flag through the MyCustomTabEntity
 * getters; the constructor sets all three, and because the fields are public, later writes to them
 * change what the getters report.
 */
package britenex.sleep.entity;

import androidx.annotation.DrawableRes;

import com.flyco.tablayout.listener.MyCustomTabEntity;

/**
 * tab entity
 */
public class TabEntity implements MyCustomTabEntity {
    public String title;
    public boolean isShow;
    public int tabIcon;

    public TabEntity(String title, boolean isShow , @DrawableRes int tabIcon) {
        this.title = title;
        this.isShow = isShow;
        this.tabIcon = tabIcon;
    }

    @Override
    public int getTabIcon() {
        return tabIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public boolean isShowIcon() {
        return isShow;
    }
}
