package app;

/**
 * Marks a state that should not happen; handed to CrashHelper.throwCatchException to be recorded
 * without stopping the program.
 */
public class CrashException extends RuntimeException {

    public CrashException(String message) {
        super(message);
    }
}
