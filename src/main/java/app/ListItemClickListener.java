/*
 * Handles taps in a multi-choice dialog list: the adapter records the tap and refreshes, then the
 * multi-choice listener gets the dialog, the position and the row's checked state read back from
 * the adapter.
 */
package app;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.inputmethod.common.view.dialog.CustomDialogListAdapter;
import com.iflytek.inputmethod.liboem.CustomDialog;

public class ListItemClickListener implements AdapterView.OnItemClickListener {
    final CustomDialog.Builder builder;
    final CustomDialogListAdapter adapter;
    final CustomDialog.ListParams params;

    public ListItemClickListener(CustomDialog.Builder builder, CustomDialogListAdapter adapter, CustomDialog.ListParams params) {
        this.builder = builder;
        this.adapter = adapter;
        this.params = params;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.adapter.setItemClick(position);
        this.adapter.notifyDataSetChanged();
        // The checked flag is read after setItemClick, so it reflects the state produced by this
        // tap.
        this.params.multiChoiceListener.onClick(this.builder.mDialog, position, this.adapter.getItemChecked(position));
    }
}
