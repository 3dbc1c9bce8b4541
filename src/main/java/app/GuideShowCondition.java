package app;

/**
 * One condition a guide entry asks before it shows its guide. The flag is the one the show was
 * asked with (a forced show, for most guides).
 */
public interface GuideShowCondition {

    boolean check(boolean force);
}
