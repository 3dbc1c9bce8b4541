/*
 * Follows the plain item-click flow: it marks the tapped position in the adapter, refreshes the
 * list, then passes the dialog and the position to the list parameters' item listener.
 */
package app;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.inputmethod.common.view.dialog.CustomDialogListAdapter;
import com.iflytek.inputmethod.liboem.CustomDialog;

public class ItemClickRelay implements AdapterView.OnItemClickListener {
    final CustomDialog.Builder builder;
    final CustomDialogListAdapter adapter;
    final CustomDialog.ListParams dataList;

    public ItemClickRelay(CustomDialog.Builder builder, CustomDialogListAdapter adapter, CustomDialog.ListParams dataList) {
        this.builder = builder;
        this.adapter = adapter;
        this.dataList = dataList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.adapter.setItemClick(position);
        this.adapter.notifyDataSetChanged();
        // itemClickListener must be set in the parameters; if it is null, tapping any row throws.
        this.dataList.itemClickListener.onClick(this.builder.mDialog, position);
    }
}
