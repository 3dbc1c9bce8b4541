/*
 * Receives a sampled ARGB color together with the request code the sampling was started with.
 */
package app;

public interface ColorAcquiredCallback
{
	void onDrawableColorAcquired( int color, int requestCode );
}
