package app;

/**
 * The view model of the in-keyboard menu panel (MenuPanelFragment) and, through CustomCandPanel,
 * of the custom candidate-bar-and-menu screen: the menu state MenuViewModel holds.
 */
public class SettingsMenuViewModel extends MenuViewModel {
}
