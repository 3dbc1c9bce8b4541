package app;

/**
 * Told when a predicted sentence is shown and when the user applies it, for the statistics.
 */
public interface SmartPredictListener {

    void onPredictShown(int type, int index, String text, int source, int flag);

    void onPredictApplied(int index, String textLeft, String commit, int source, boolean applied);
}
