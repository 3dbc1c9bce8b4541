/*
 * Computes a list diff away from the main thread and delivers it there: run passes a
 * ListDiffCallback built on this task to DiffUtil, then posts a DiffResultDispatcher holding the
 * task and the result to the differ's main-thread executor.
 */
package app;

import android.support.v7.recyclerview.extensions.AsyncListDiffer;
import android.support.v7.util.DiffUtil;

import java.util.List;

public class DiffTask implements Runnable {
    final AsyncListDiffer differ;
    final List oldList;
    final List newList;
    final int requestId;

    public DiffTask(AsyncListDiffer differ, List oldList, List newList, int requestId) {
        this.differ = differ;
        this.oldList = oldList;
        this.newList = newList;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ListDiffCallback(this));
        AsyncListDiffer.a(this.differ).getMainThreadExecutor().execute(new DiffResultDispatcher(this, result));
    }
}
