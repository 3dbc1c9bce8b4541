package app;

/**
 * The balloon (key preview) data of the current skin, loaded by the skin and scaled into a BalloonGrid by the layout loader.
 */
public class BalloonData {
}
