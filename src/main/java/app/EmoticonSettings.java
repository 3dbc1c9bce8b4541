package app;

/**
 * The expression settings the data service hands the skin and emoticon modules when it builds
 * them; kept by the modules.
 */
public class EmoticonSettings {
}
