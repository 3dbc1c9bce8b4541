package app;

import android.os.HandlerThread;

/**
 * This class allow creation of HandlerThread while not using `new`.
 */
public class HandlerThreadFactory {
  public static HandlerThread newHandlerThread(String name) {
    return new HandlerThread(name);
  }
}
