package app;

/**
 * An item the assistant keeps in AssistDataStore: serialize() gives its stored string form and deserialize(String)
 * restores it from that string.
 */
public interface AssistData {

    String serialize();

    void deserialize(String data);
}
