/*
 * Handles taps on group rows that have no children in the dialog's expandable list, turning each
 * tap into a choice of that group's value. For list type 10000, a group with a non-zero value
 * shows a tip toast instead of being chosen. Otherwise the tap is logged with its one-based
 * position and reported to the click listener.
 */
package app;

import android.view.View;
import android.widget.ExpandableListView;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.liboem.CustomDialog;
import com.iflytek.inputmethod.liboem.R;

import java.util.HashMap;

public class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog.GroupListParams params;

    public GroupClickListener(CustomDialog.Builder builder, CustomDialog.GroupListParams params) {
        this.builder = builder;
        this.params = params;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        try {
            if (this.params != null && this.params.groups != null && this.params.groups.get(groupPosition).getChildList() == null) {
                if (this.params.clickListener != null) {
                    if (this.params.type == 10000 && this.params.groups.get(groupPosition).getValue() != 0) {
                        ToastUtils.show(this.builder.mContext, this.builder.mContext.getString(R.string.speech_aitalk_switch_tips_lib), false);
                    } else {
                        HashMap data = new HashMap();
                        data.put("opcode", "FT25024");
                        // d_action is the one-based position: the first group logs "1" and the
                        // third logs "3".
                        data.put("d_action", String.valueOf(groupPosition + 1));
                        LogAgent.collectOpLog(data);
                        this.params.clickListener.onClick(this.builder.mDialog, this.params.groups.get(groupPosition).getValue());
                    }
                }
            }
        } catch (Exception e) {
        }

        // False lets ExpandableListView go on with its default expand or collapse handling.
        return false;
    }
}
