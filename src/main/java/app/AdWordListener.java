package app;

/** Hears the ad word loader for the pinyin decoder it belongs to. */
public class AdWordListener {

    private final GeneralDecoder decoder;

    public AdWordListener(GeneralDecoder decoder) {
        this.decoder = decoder;
    }
}
