package app;

/**
 * The data of one keyboard panel layout, loaded by the skin and built into a LayoutArea by the layout loader.
 */
public class LayoutAreaFactory {
}
