/*
 * Carries one color result to its callback; it is posted through the manager's main-looper
 * handler, so the callback runs on that thread.
 */
package app;

class ColorCallbackTask implements Runnable
{
	final MainColorManager colorManager;
	final ColorAcquiredCallback callback;
	final int colorValue, requestCode;
	
	ColorCallbackTask( MainColorManager manager, ColorAcquiredCallback callback, int colorValue, int requestCode )
	{
		colorManager = manager;
		this.callback = callback;
		this.colorValue = colorValue;
		this.requestCode = requestCode;
	}

	@Override
	public void run()
	{
		callback.onDrawableColorAcquired( colorValue, requestCode );
	}
}
