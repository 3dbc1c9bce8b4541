package app;

/**
 * An item the assistant keeps in AssistDataStore: a() gives its stored string form and a(String)
 * restores it from that string.
 */
public interface AssistData {

    String a();

    void a(String data);
}
