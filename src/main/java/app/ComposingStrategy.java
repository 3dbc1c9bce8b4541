package app;

/**
 * How much a view added to the composing line may push aside: views of a higher level win the
 * space over those of a lower one. It is the composing line's {@link Priority2} (whose levels it
 * takes), so the line compares it with the priorities it reads from its views' tags.
 */
public class ComposingStrategy extends Priority2 {

    public ComposingStrategy(Level level) {
        super(level);
    }
}
