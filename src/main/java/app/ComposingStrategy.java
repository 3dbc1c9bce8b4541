package app;

/**
 * How much a view added to the composing line may push aside: views of a higher level win the
 * space over those of a lower one.
 */
public class ComposingStrategy {

    public enum Level {
        LOW,
        NORMAL,
        MAX1
    }

    final Level level;

    public ComposingStrategy(Level level) {
        this.level = level;
    }
}
