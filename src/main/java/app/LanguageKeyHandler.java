/*
 * Touch handler for the language key that, on each press, shows the key hint only while no
 * language has been chosen. After the base handling, it forwards every event to the key's action
 * listener inside a pooled KeyAction. Instances come from obtain and go back through recycle,
 * which keeps up to three spares in a static linked list. obtain rebinds the anchor and a new
 * touch helper on each reuse.
 */
package app;

import android.view.MotionEvent;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;

/**
 * 语言键的触摸处理，带实例回收池。
 */
public class LanguageKeyHandler extends BaseKeyTouchHandler {

	/** 最大回收池大小。 */
	private static final int POOL_MAX = 3;

	/** 回收池链表头。 */
	private static LanguageKeyHandler recycledHead;

	/** 当前回收池大小。 */
	private static int poolSize;

	/** 下一个回收节点。 */
	private LanguageKeyHandler nextPooled;

	/**
	 * 从回收池获取实例，池为空时新建。
	 *
	 * @param anchor 按键视图
	 */
	public static LanguageKeyHandler obtain(AnchorView anchor) {
		LanguageKeyHandler handler;
		// Pops the head and unlinks it so a reused handler carries no stale link.
		if (recycledHead != null) {
			handler = recycledHead;
			recycledHead = handler.nextPooled;
			handler.nextPooled = null;
			poolSize--;
		} else {
			handler = new LanguageKeyHandler();
		}
		handler.anchor = anchor;
		handler.touchHelper = TouchHandlerFactory.create(handler);
		return handler;
	}

	@Override
	public void recycle() {
		clearState();
		// Beyond three pooled handlers, extra ones are dropped.
		if (poolSize < POOL_MAX) {
			nextPooled = recycledHead;
			recycledHead = this;
			poolSize++;
		}
	}

	@Override
	protected void clearState() {
		super.clearState();
	}

	@Override
	protected void handleTouch(MotionEvent event, float offsetX, float offsetY, AnchorView anchor, OnKeyActionListener listener) {
		super.handleTouch(event, offsetX, offsetY, anchor, listener);
	}

	@Override
	public boolean handleEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (Settings.getBoolean("key_has_selected_language", false)) {
				anchor.setShowHint(false);
			} else {
				anchor.setShowHint(true);
			}
		}

		boolean handled = super.handleEvent(event);
		OnKeyActionListener listener = anchor.getActionListener();
		KeyAction action = KeyAction.obtain(3, -4000);
		action.setEvent(event);
		listener.onKeyAction(action);
		action.recycle();

		return handled;
	}
}
