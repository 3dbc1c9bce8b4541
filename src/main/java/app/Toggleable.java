/*
 * A boolean toggled state with a setter and a getter.
 */
package app;

public interface Toggleable {
    void setToggled(boolean toggled);

    boolean isToggled();
}
