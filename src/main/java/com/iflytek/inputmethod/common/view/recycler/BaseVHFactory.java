package com.iflytek.inputmethod.common.view.recycler;

import android.view.ViewGroup;

/**
 * Makes the view holder of a BaseCommonAdapter for a view type (IRecyclerItemType.getType()).
 */
public abstract class BaseVHFactory {

    public abstract BaseCommonVH<?> createViewHolder(ViewGroup viewGroup, int type);
}
