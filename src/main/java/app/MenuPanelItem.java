package app;

/**
 * One item of the menu panel as read from the menu data: its id and type, the names and icon
 * texts for the normal and selected state, the key action that a tap runs, and the badge it
 * may show. The menu data loader of this package fills the fields.
 */
public class MenuPanelItem {

    int id;

    int type;

    String name;

    String selectedName;

    String iconKey;

    String normalText;

    String selectedText;

    int textSizeLevel;

    boolean selected;

    boolean checked;

    boolean enabled = true;

    int state;

    String subtitle;

    boolean visible = true;

    String packageName;

    String logoUrl;

    int actionKey;

    String actionData;

    String actionExtra;

    int badgeIconRes;

    String badgeText;

    boolean inCustomCand;

    MenuBadgeBean badge;

    public int getId() {
        return id;
    }

    /** The item's id as the logs name it. */
    public Integer getItemId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getSelectedName() {
        return selectedName != null ? selectedName : name;
    }

    public String getIconKey() {
        return iconKey;
    }

    public String getNormalText() {
        return normalText;
    }

    public String getSelectedText() {
        return selectedText != null ? selectedText : normalText;
    }

    public int getTextSizeLevel() {
        return textSizeLevel;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getActionKey() {
        return actionKey;
    }

    public String getActionData() {
        return actionData;
    }

    public String getActionExtra() {
        return actionExtra;
    }

    /** Whether the item shows a superscript icon (which takes the place of a planned badge). */
    public boolean hasBadgeIcon() {
        return badgeIconRes != 0;
    }

    public int getBadgeIconRes() {
        return badgeIconRes;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public void setInCustomCand(boolean inCustomCand) {
        this.inCustomCand = inCustomCand;
    }

    public MenuBadgeBean getBadge() {
        return badge;
    }

    public MenuBadgeBean getMenuBadgeBean() {
        return badge;
    }

    public void setBadge(MenuBadgeBean badge) {
        this.badge = badge;
    }

    /** Whether a planned badge is set on the item. */
    public boolean isBadgeShown() {
        return badge != null;
    }
}
