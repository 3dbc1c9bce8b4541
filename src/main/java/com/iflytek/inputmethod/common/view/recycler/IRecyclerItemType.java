package com.iflytek.inputmethod.common.view.recycler;

/**
 * An item of a BaseCommonAdapter list; its type is the RecyclerView view type that picks the
 * view holder from the adapter's BaseVHFactory.
 */
public interface IRecyclerItemType {

    int getType();
}
