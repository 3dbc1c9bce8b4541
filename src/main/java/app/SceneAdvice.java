package app;

/**
 * One scene rule of sentence prediction: an input field of this package and input type whose
 * hint matches hintPattern belongs to the scene sceneName.
 */
public class SceneAdvice {

    public final String sceneName;

    public final String packageName;

    public final int inputType;

    public final String hintPattern;

    public SceneAdvice(String sceneName, String packageName, int inputType, String hintPattern) {
        this.sceneName = sceneName;
        this.packageName = packageName;
        this.inputType = inputType;
        this.hintPattern = hintPattern;
    }
}
