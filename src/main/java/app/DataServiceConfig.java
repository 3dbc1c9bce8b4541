package app;

/**
 * The settings the data service hands its modules when it builds them; the modules keep it and
 * read nothing from it yet.
 */
public class DataServiceConfig {
}
