package app;

/**
 * What a grid was built from in the skin's layout: a keyboard or a key element.
 */
public class GridInfo {
}
