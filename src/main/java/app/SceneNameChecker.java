package app;

/**
 * Names the usage scene (chat, shopping...) of an app by its package, for personalized speech
 * recognition; null when the package has no scene.
 */
public interface SceneNameChecker {

    String checkScene(String packageName);
}
