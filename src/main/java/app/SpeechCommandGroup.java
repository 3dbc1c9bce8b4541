/*
 * Speech command row that shows or hides itself from the speech data and keeps the first command
 * key's label in step with the current command text. It picks its key grids by id as they are
 * added, then reacts to data change flags.
 */
package app;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.service.data.interfaces.ISpeechData;

/**
 * <p>Description:  语音命令行
 */
public class SpeechCommandGroup extends GridGroup {

	private AnchorView firstGrid;

	private AnchorView secondGrid;

	public SpeechCommandGroup(Context context) {
		super(context);
		// Subscribes to flag 128; the change handler also accepts 268435456.
		setDataTypes(new long[]{128L});
	}

	@Override
	public void notifyInputDataChanged(long dataFlag, Object data) {
		super.notifyInputDataChanged(dataFlag, data);
		// Reacts to either flag; null speech data leaves visibility as it was.
		if (FlagUtils.isFlagSet(dataFlag, 128L) || FlagUtils.isFlagSet(dataFlag, 268435456L)) {
			ISpeechData speechData = ((InputAttachable) getAttachInterface()).getInputData().getSpeechData();
			if (speechData == null) {
				return;
			}
			if (speechData.isShowSpeechCommand()) {
				// Even when commands are shown, the row is hidden in speech keyboard mode while
				// the status is 6.
				if (speechData.isSpeechKeyboardMode() && speechData.getSpeechStatus() == 6) {
					setVisibility(View.INVISIBLE);
				} else {
					setVisibility(View.VISIBLE);
				}

				if (firstGrid != null) {
					Pair pair = firstGrid.getForeground();
					if (pair != null && pair.second instanceof TextDrawable) {
						String text = speechData.getSpeechCommandText();
						TextDrawable textDrawable = (TextDrawable) pair.second;
						// Redraws only when the text really changed; TextUtils.equals treats two
						// nulls as equal.
						if (!TextUtils.equals(text, textDrawable.getText())) {
							textDrawable.setText(text);
							firstGrid.invalidate();
						}
					}
				}
			} else {
				setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onGridAdded(Grid child) {
		super.onGridAdded(child);
		if (child instanceof AnchorView) {
			AnchorView anchorView = (AnchorView) child;
			final int keyId = anchorView.getID();
			// Ids 1265 and 1266 pick the two command keys; other children are not tracked.
			switch (keyId) {
				case 1265:
					firstGrid = anchorView;
					break;
				case 1266:
					secondGrid = anchorView;
					break;
			}
		}
	}
}
