/*
 * Receives an asynchronously loaded drawable for one menu cell item, scales it to the grid's scale
 * and installs it on the target view. It restyles and redraws the view only while the view is
 * attached.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.service.data.interfaces.OnIdFinishListener;

class DrawableLoadListener implements OnIdFinishListener {
	final MenuCell cell;
	final CellItem cellItem;
	final AnchorView targetView;

	DrawableLoadListener(MenuCell menuCell, CellItem cellItem, AnchorView view) {
		this.cell = menuCell;
		this.cellItem = cellItem;
		this.targetView = view;
	}

	@Override
	public void onFinish(String id, boolean success, Object obj) {
		onDrawableLoaded(id, success, (AbsDrawable)obj);
	}

	public void onDrawableLoaded(String id, boolean success, AbsDrawable drawable) {
		// Results for any other id are dropped. The success flag is never consulted; only whether
		// a drawable arrived matters.
		if (!id.equals(cellItem.id)) {
			return;
		}
		if (drawable == null) {
			return;
		}
		drawable.scale(cell.grid.scale);
		targetView.setDrawable(drawable);
		if (targetView.isAttached()) {
			cell.applyCellBackground(targetView);
			targetView.invalidate();
		}
	}
}
