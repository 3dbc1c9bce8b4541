/*
 * Declares a nested callback for page shown, hidden, scrolled and reset events.
 */
package app;

public interface MenuCallbacks {

	interface Callback2 {
		public void onPageShown();

		public void onPageHidden();

		public void onPageScrolled();
		public void onPageReset();
	}
}
