/*
 * Handles a loaded drawable, possibly an animated one, for one menu cell. It registers the
 * drawable, or each child of a container, with the cell, stores it as the view's cell data and
 * redraws. If the view is attached, it also restyles the view. For GIFs with at least one frame,
 * it restores any animation state saved for the index and starts that view's frame handler.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawableContainer;
import com.iflytek.inputmethod.common.view.widget.drawable.GifBitmapDrawable;
import com.iflytek.inputmethod.service.data.interfaces.OnIdFinishListener;

class GifLoadListener implements OnIdFinishListener {

	final MenuCell cell;
	final  CellItem cellItem;
	final  int index;
	final  AnchorView targetView;
	GifLoadListener(MenuCell menuCell, CellItem cellItem, AnchorView view, int index) {
		this.cell = menuCell;
		this.cellItem = cellItem;
		this.targetView = view;
		this.index = index;
	}

	@Override
	public void onFinish(String id, boolean success, Object obj) {
		onGifLoaded(id, success, (AbsDrawable)obj);
	}

	public void onGifLoaded(String id, boolean success, AbsDrawable drawable) {
		if (!id.equals(cellItem.id)) {
			return;
		}
		if (drawable == null) {
			return;
		}
		if (Logging.isDebugLogging()) {
			Logging.i("MenuCellArea", "drawbale|id: " + String.valueOf(drawable) + " " + id);
		}
		// A container is passed to setCellDrawable one child at a time, but the container itself
		// is what gets stored in the cell data below.
		if (drawable instanceof AbsDrawableContainer) {
			AbsDrawableContainer container = (AbsDrawableContainer)drawable;
			int count = container.getChildCount();
			for (int i = 0; i < count; i++) {
				AbsDrawable childDrawable = container.getChildAt(i);
				cell.setCellDrawable(childDrawable, success);
			}
		} else {
			cell.setCellDrawable(drawable, success);
		}
		// This is stored before the attachment check, so the cell data is updated whether or not
		// the view is attached.
		cell.getCellData(targetView).second = drawable;
		cell.grid.invalidate();
		if (targetView.isAttached()) {
			MenuCell.resetCellDrawable(cell, targetView);
			// While the grid animates, the cell animation is applied instead of the plain refresh.
			if (cell.grid.animating) {
				cell.applyAnimation(targetView);
			} else {
				MenuCell.refreshCell(cell, targetView);
			}
			cell.applyCellBackground(targetView);
			cell.applyCellForeground(targetView);
		}
		if (drawable instanceof GifBitmapDrawable) {
			GifBitmapDrawable gifDrawable = (GifBitmapDrawable)drawable;
			if (gifDrawable.getFrameCount() >= 1) {
				MenuCell.AnimHandler animHandler;
				// A state saved under this index in the grid's animStates is handed to the
				// drawable before the listener is set.
				if (cell.grid.animStates.containsKey(index)) {
					gifDrawable.setAnimState((GifBitmapDrawable.GifState)cell.grid.animStates.get(index));
				}
				gifDrawable.setAnimListener(cell, index);
				// There is one AnimHandler per view: it is created on first load, reused after
				// that, and restarted with this index each time.
				if (!cell.animHandlers.containsKey(targetView)) {
					animHandler = cell.new AnimHandler(targetView, index);
					cell.animHandlers.put(targetView, animHandler);
				} else {
					animHandler = (MenuCell.AnimHandler)cell.animHandlers.get(targetView);
				}
				animHandler.start(targetView, index);
				// Message 0 is first delivered after 80 ms.
				animHandler.sendEmptyMessageDelayed(0, 80);
			}
		}
	}
}
