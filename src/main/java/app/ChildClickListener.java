/*
 * Handles taps on child rows of an expandable dialog list built from group-list parameters. A
 * child that carries an ad hands the click to the ad. Otherwise, list type 10000 only shows a tip
 * toast, and any other type records an operation log entry and passes the child's value to the
 * dialog's click listener. Any exception, such as one from an index outside the groups or
 * children, is logged and swallowed.
 */
package app;

import android.view.View;
import android.widget.ExpandableListView;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.view.dialog.AdCallback;
import com.iflytek.inputmethod.common.view.dialog.GroupListDialogBean;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.liboem.CustomDialog;
import com.iflytek.inputmethod.liboem.R;

import java.util.HashMap;

public class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog.GroupListParams params;

    public ChildClickListener(CustomDialog.Builder builder, CustomDialog.GroupListParams params) {
        this.builder = builder;
        this.params = params;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        try {
            // The groups and the tapped child must exist; get on a missing index throws and ends
            // up in the catch below.
            if (this.params != null && this.params.groups != null && this.params.groups.get(groupPosition).getChildList().get(childPosition) != null) {
                if (this.params.clickListener != null) {
                    AdCallback data = ((GroupListDialogBean) this.params.groups.get(groupPosition).getChildList().get(childPosition)).getAd();
                    if (data != null) {
                        data.onAdClick();
                    } else if (this.params.type == 10000) {
                        ToastUtils.show(this.builder.mContext, this.builder.mContext.getString(R.string.speech_aitalk_switch_tips_lib), false);
                    } else {
                        HashMap logData = new HashMap();
                        logData.put("opcode", "FT25024");
                        String actionKey = "d_action";
                        boolean isLastGroup;
                        // The action code tells the last group apart from the rest: with three
                        // groups, groupPosition 2 logs "6" while 0 or 1 log "5".
                        if (groupPosition == this.params.groups.size() - 1) {
                            isLastGroup = true;
                        } else {
                            isLastGroup = false;
                        }

                        String actionValue;
                        if (isLastGroup) {
                            actionValue = "6";
                        } else {
                            actionValue = "5";
                        }

                        logData.put(actionKey, actionValue);
                        LogAgent.collectOpLog(logData);
                        this.params.clickListener.onClick(this.builder.mDialog, ((GroupListDialogBean) this.params.groups.get(groupPosition).getChildList().get(childPosition)).getValue());
                    }
                }
            }
        } catch (Exception e) {
            Logging.e("ChildClickListener", "child click failed", e);
        }

        // Returning false reports the click to ExpandableListView as not consumed.
        return false;
    }
}
