package app;

/**
 * The data of one keyboard drawable item of the skin, built into a drawable by the layout loader.
 */
public class DrawableFactory2 {
}
