/*
 * Handles card taps for the layout page by writing that activity's selection fields directly.
 * Position 0 is the title row and is ignored. For any other position it clears the old KeyMode's
 * flag, selects keyModes[position - 1], rebinds both rows, enables confirm and logs the position;
 * tapping row 2, for example, selects list index 1 and logs d_layout 2.
 */
package com.iflytek.inputmethod.wizard.keyboard;

import android.view.View;

import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.ArrayList;
import java.util.HashMap;

class KeyModeClickListener implements OnItemClickListener {
    final InputKeyBoardLayoutSelectActivity activity;
    /**
     * The same list the adapter shows, so an index here is the adapter position minus 1.
     */
    final ArrayList keyModes;

    KeyModeClickListener(InputKeyBoardLayoutSelectActivity activity1, ArrayList arraylist) {
        super();
        activity = activity1;
        keyModes = arraylist;
    }


    public void onItemClick(View view, int position) {
        if (position != 0 && activity.mSelPosition != position) {
            // -1 means there was no earlier selection, so there is no old KeyMode to clear or
            // rebind.
            if (activity.mSelPosition != -1) {
                activity.mSelKeyMode.setSelected(false);
                activity.mModeAdapter.notifyItemChanged(activity.mSelPosition);
            }
            activity.mSelKeyMode = (KeyMode)keyModes.get(position - 1);
            activity.mSelKeyMode.setSelected(true);
            activity.mSelPosition = position;
            activity.mModeAdapter.notifyItemChanged(activity.mSelPosition);
            if (!activity.mConfirmTv.isEnabled())
                activity.mConfirmTv.setEnabled(true);
            HashMap<String, String> hashmap = new HashMap<>();
            hashmap.put("d_layout", String.valueOf(activity.mSelPosition));
            LogAgent.collectStartupAbTestOpLog("ab02902", hashmap);
        }
    }


    public void onItemLongClick(View view, int i) {
    }


    public void onItemPress(View view, int i) {
    }
}
