package app;

/**
 * What the alert boards are built from (the input method service, the input view, the mode and
 * the skin), as {@link BoardViewDataFactory} gathers it for {@link AlertManagerImpl}.
 */
public interface BoardViewDataProvider {
}
