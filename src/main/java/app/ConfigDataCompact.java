package app;

/**
 * Handed to the importer's compaction step.
 */
public interface ConfigDataCompact {
}
