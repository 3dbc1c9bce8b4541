/*
 * Contract for playing, pausing and stopping a skin's key sounds and sound-egg clips, plus queries
 * about egg names and counts; it also receives skin events.
 */
package app;

public interface MusicSkin extends SkinEventListener {
    /**
     * 停止播放按键音乐
     */
    void stopSound();
    /**
     * 播放彩蛋音乐
     */
    void playSoundEgg(String caidanKey);
    /**
     * 播放键位音乐
     */
    void playSound(int keyCode);
    /** 播放按键音乐 */
    void playKeySound(int realKeyCode, int keyCodeForSound, boolean isRealKey);
    void pauseSound();
    /** 获取支持的彩蛋音乐的数量 */
    int getSoundEggCount();
    /** 根据文件名查找彩蛋名称 */
    String findSoundEggName(String src);
    /** 是否有可播放的音乐 */
    boolean hasSound();
}
