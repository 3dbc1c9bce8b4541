package app;

/**
 * The effect area data of the skin, built into a DataLayout by the layout loader.
 */
public class DataFactory {
}
