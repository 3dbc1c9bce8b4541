/*
 * Contract for handlers that decide whether to consume an action with string extras, and handle it
 * with an int result.
 */
package app;

import java.util.Map;

public interface InputEventHandler2 {

    boolean shouldConsume(int action, Map<String, String> extras);

    int handleEvent(int action, Map<String, String> extras);

}
