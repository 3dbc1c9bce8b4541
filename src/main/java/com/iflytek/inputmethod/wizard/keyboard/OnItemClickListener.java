package com.iflytek.inputmethod.wizard.keyboard;

import android.view.View;

/**
 * Taps on a wizard list's rows, as RecyclerViewItemTouchListener's gesture detector reports them.
 */
public interface OnItemClickListener {

    void onItemClick(View itemView, int position);

    void onItemLongClick(View itemView, int position);

    void onItemPress(View itemView, int position);
}
