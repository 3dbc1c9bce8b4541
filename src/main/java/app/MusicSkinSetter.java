/*
 * Receives the active MusicSkin, its enabled flag and the sound resolver to use.
 */
package app;

public interface MusicSkinSetter {
    /**
     * 更新音效管理器
     *
     * @param skin 音效管理器
     */
    void setMusicSkin(MusicSkin skin);
    void setMusicSkinEnabled(MusicSkin skin, boolean enabled);
    void setSoundResolver(SoundResolver resolver);
}
