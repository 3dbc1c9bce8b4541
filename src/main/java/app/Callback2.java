package app;

/**
 * Single-method callback for when operations are done.
 */
public interface Callback2 {
	/**
	 * Operations done.
	 */
	void onDone();
	
}
