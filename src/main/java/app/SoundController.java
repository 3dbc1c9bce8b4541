package app;

/**
 * Takes the sound and vibration resources of the current skin.
 */
public interface SoundController {

    /** The skin's key sounds; isSoundSkin tells whether the skin is a sound skin. */
    void setMusicSkinEnabled(MusicSkin musicSkin, boolean isSoundSkin);

    void setMusicSkin(MusicSkin musicSkin);

    /** The skin's key vibrations, or null when the skin has none. */
    void setSoundResolver(SoundResolver soundResolver);
}
