package app;

/**
 * The search candidate area data of the skin, built into a DrawableGrid by the layout loader.
 */
public class ConfigFactory {
}
