/*
 * Builds two dialogs and hands each to IImeShow to display: a speech error tip with two buttons,
 * and an expandable language picker. The tip maps an error action to a message and to one of two
 * positive-button labels. The picker turns the GroupListDialogBean tree into the name maps that
 * SimpleExpandableListAdapter binds under KEY_NAME. Its click and hover handlers then map
 * positions back into that same tree. The caller's listeners get the result.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.iflytek.inputmethod.common.view.dialog.AdCallback;
import com.iflytek.inputmethod.common.view.dialog.DialogContentListHoverListener;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.common.view.dialog.GroupListDialogBean;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The speech error tips and the speech language picker that SpeechDialogManager shows through
 * the input method's window.
 */
class SpeechErrorDialog {

    /**
     * The one map key used by both adapter bindings and read back by the hover handler.
     */
    private static final String KEY_NAME = "name";

    private final Context context;
    private final IImeShow imeShow;

    SpeechErrorDialog(Context context, IImeShow imeShow) {
        this.context = context;
        this.imeShow = imeShow;
    }

    /**
     * A tip for error action (12 time, 4/5/6/7 network, 11 unstable network, 3 microphone taken,
     * others generic). Settings actions offer the settings, the rest voice feedback; both buttons
     * go to the click listener.
     */
    void showTipDialog(int action, int speechMode, DialogInterface.OnClickListener clickListener,
                       DialogInterface.OnCancelListener cancelListener) {
        int message;
        boolean settings = false;
        // Only actions 12 and 4 to 7 set settings, which picks the settings button label over the
        // feedback one; the message alone differs for the rest.
        switch (action) {
            case 12:
                message = R.string.speech_error_tip_time;
                settings = true;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                message = R.string.speech_error_tip_network;
                settings = true;
                break;
            case 11:
                message = R.string.speech_error_tip_timeout;
                break;
            case 3:
                message = R.string.speech_error_tip_mic;
                break;
            default:
                message = R.string.speech_error_tip_generic;
                break;
        }
        // Both buttons share clickListener, so it must tell them apart by its which argument.
        Dialog dialog = DialogUtils.createAlertDialog(context, context.getString(R.string.app_name),
                context.getString(message),
                context.getString(settings ? R.string.speech_error_btn_settings : R.string.speech_error_btn_feedback),
                clickListener, context.getString(R.string.button_text_cancel), clickListener);
        // Back or outside-touch dismissal goes to cancelListener, not to the click listener.
        dialog.setOnCancelListener(cancelListener);
        imeShow.showDialog(dialog);
    }

    /**
     * The language picker: one expandable group per language family. A child with an ad runs the
     * ad; any other pick goes to the complete listener with the child's language value. With
     * touch exploration on, the hovered row's name goes to the hover listener.
     */
    void showLanguageDialog(final List<GroupListDialogBean> groups, LanguageItemsHolder items,
                            DialogInterface.OnCancelListener cancelListener,
                            DialogInterface.OnDismissListener dismissListener, String packageName,
                            boolean newStyle, final DialogCompleteAction completeListener,
                            final DialogContentListHoverListener hoverListener) {
        List<Map<String, String>> groupData = new ArrayList<>();
        final List<List<Map<String, String>>> childData = new ArrayList<>();
        for (GroupListDialogBean group : groups) {
            groupData.add(nameMap(group));
            List<Map<String, String>> children = new ArrayList<>();
            List<GroupListDialogBean> childList = group.getChildList();
            // groupData and childData are filled in step, so list indexes match groups; a group
            // without children gets one child row of its own name.
            if (childList == null || childList.isEmpty()) {
                // A group without children is itself the choice.
                children.add(nameMap(group));
            } else {
                for (GroupListDialogBean child : childList) {
                    children.add(nameMap(child));
                }
            }
            childData.add(children);
        }
        final ExpandableListView listView = new ExpandableListView(context);
        listView.setAdapter(new SimpleExpandableListAdapter(context,
                groupData, android.R.layout.simple_expandable_list_item_1, new String[]{KEY_NAME},
                new int[]{android.R.id.text1},
                childData, android.R.layout.simple_list_item_1, new String[]{KEY_NAME},
                new int[]{android.R.id.text1}));
        final Dialog dialog = DialogUtils.createCustomDialog(context,
                context.getString(R.string.speech_language_dialog_title), listView, null, null, null, null);
        listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            GroupListDialogBean group = groups.get(groupPosition);
            List<GroupListDialogBean> childList = group.getChildList();
            // Mirrors the row building above: for a childless group the only row is at
            // childPosition 0 and stands for the group itself.
            GroupListDialogBean child = childList == null || childList.isEmpty() ? group
                    : childList.get(childPosition);
            AdCallback ad = child.getAd();
            if (ad != null) {
                ad.onAdClick();
            } else if (completeListener != null) {
                completeListener.onClick(dialog, child.getValue());
            }
            // The click counts as handled; the dialog is not dismissed here, so completeListener
            // receives it to close it.
            return true;
        });
        if (hoverListener != null) {
            listView.setOnHoverListener((v, event) -> {
                // pointToPosition gives a flat position over the visible group and child rows, and
                // getItemAtPosition returns that row's name map.
                int position = listView.pointToPosition((int) event.getX(), (int) event.getY());
                if (position != ExpandableListView.INVALID_POSITION) {
                    Object item = listView.getItemAtPosition(position);
                    if (item instanceof Map) {
                        hoverListener.onContentListHover(String.valueOf(((Map<?, ?>) item).get(KEY_NAME)));
                    }
                }
                // Returning false leaves the hover event to the list's own handling.
                return false;
            });
        }
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnDismissListener(dismissListener);
        imeShow.showDialog(dialog);
    }

    private static Map<String, String> nameMap(GroupListDialogBean bean) {
        Map<String, String> map = new HashMap<>();
        String name = bean.getName();
        // A bean without a name falls back to its TranslateBrandAd text; a name still null becomes
        // an empty string, so the row shows blank.
        if (name == null && bean.getAd() instanceof TranslateBrandAd) {
            name = ((TranslateBrandAd) bean.getAd()).getText();
        }
        map.put(KEY_NAME, name == null ? "" : name);
        return map;
    }
}
