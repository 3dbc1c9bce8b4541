package app;

/**
 * Where a URL import writes each server address it reads, by name.
 */
public interface UrlConfigWriter {

    void setUrl(String name, String url);
}
