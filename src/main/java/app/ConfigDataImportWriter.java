package app;

/**
 * Where a config import writes the values it reads, and the server addresses among them.
 */
public interface ConfigDataImportWriter extends UrlConfigWriter {

    void writeInt(String key, int value);

    void writeString(String key, String value);
}
