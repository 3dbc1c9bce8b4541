package app;

import android.text.TextUtils;

/**
 * A badge planned for one menu item (keyCode): a static image (menuBadge) or an animation url
 * (menuBadgeMotion); show is set once the badge has been drawn.
 */
public class MenuBadgeBean {

    private Integer keyCode;

    private String menuBadge;

    private String menuBadgeMotion;

    private boolean show;

    public Integer getKeyCode() {
        return keyCode;
    }

    public String getMenuBadge() {
        return menuBadge;
    }

    public String getMenuBadgeMotion() {
        return menuBadgeMotion;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    /** Whether there is anything to draw: an image or an animation. */
    public boolean hasContent() {
        return !TextUtils.isEmpty(menuBadge) || !TextUtils.isEmpty(menuBadgeMotion);
    }
}
