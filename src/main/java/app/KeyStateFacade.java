/*
 * Static front for a single KeyStateType instance, installed by setStateImpl, which the
 * InputAdapterManager constructor calls. Every method forwards to that instance.
 */
package app;

import android.view.KeyEvent;

public class KeyStateFacade {

	private static KeyStateType stateImpl;

	public static void setStateImpl(KeyStateType state) {
		stateImpl = state;
	}

	public static long getKeyStateCode(int keyCode, KeyEvent event) {
		return stateImpl.getKeyStateCode(keyCode, event);
	}

	public static boolean isKeyStateSet(int keyCode, KeyEvent event) {
		return stateImpl.isKeyStateSet(keyCode, event);
	}

	public static KeyStateType.CaseState getCaseState() {
		return stateImpl.getCaseState();
	}

	public static KeyStateType.ModeState getKeyState(int modeType) {
		return stateImpl.getKeyState(modeType);
	}

	public static boolean isStateLocked() {
		return stateImpl.isStateLocked();
	}

	public static void setStateValue(long outerClassVal) {
		stateImpl.setStateValue(outerClassVal);
	}

	public static void updateKeyState(int keyCode, KeyEvent event) {
		stateImpl.updateKeyState(keyCode, event);
	}

	public static boolean isStateEnabled() {
		return stateImpl.isStateEnabled();
	}

	/**
	 * The only forwarder that tolerates no installed implementation, returning 0 instead.
	 */
	public static long getLastStateTime() {
		if (stateImpl == null) {
			return 0;
		}
		return stateImpl.getLastStateTime();
	}

    public static boolean isAutoMode() {
		return stateImpl.isAutoMode();
	}

}
