package app;

/**
 * Maps key codes to sound resource names, and can be reset and asked whether it is ready.
 */
public interface SoundResolver {
    void reset();
    boolean isReady();
    /**
     * 根据keyCode 获取对应的音乐资源名称
     *
     * @param keyCode 按键码
     * @return 音乐名称（含格式）
     */
    String getSoundName(int keyCode);
}
