package app;

/**
 * Where a config import writes the values it reads.
 */
public interface ConfigDataImportWriter {

    void writeInt(String key, int value);

    void writeString(String key, String value);
}
