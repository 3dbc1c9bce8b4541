package app;

/**
 * The composing (pinyin display) area data of the skin, built into a ComposingGrid by the layout loader.
 */
public class ComposingData {
}
