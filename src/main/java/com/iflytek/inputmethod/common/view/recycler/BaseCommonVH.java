package com.iflytek.inputmethod.common.view.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.iflytek.inputmethod.common.image.ImageLoader;

/**
 * View holder of a BaseCommonAdapter. A click on the item view goes to the adapter's item click
 * listener; a click on any other view that has this holder as its click listener goes to the
 * item child click listener; a click inside a nested list goes through onSubRecyclerItemClick.
 */
public abstract class BaseCommonVH<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected Context mContext;
    private T mData;
    private BaseCommonAdapter.OnItemClickListener mOnItemClickListener;
    private BaseCommonAdapter.OnItemChildClickListener mOnItemChildClickListener;
    private BaseCommonAdapter.OnSubRecyclerItemClickListener mOnSubRecyclerItemClickListener;

    public BaseCommonVH(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        itemView.setOnClickListener(this);
    }

    public abstract void bindData(T data);

    public T getData() {
        return mData;
    }

    void bind(T data) {
        mData = data;
        bindData(data);
    }

    void setListeners(BaseCommonAdapter.OnItemClickListener itemClickListener,
                      BaseCommonAdapter.OnItemChildClickListener childClickListener,
                      BaseCommonAdapter.OnSubRecyclerItemClickListener subClickListener) {
        mOnItemClickListener = itemClickListener;
        mOnItemChildClickListener = childClickListener;
        mOnSubRecyclerItemClickListener = subClickListener;
    }

    @Override
    public void onClick(View v) {
        if (v == itemView) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(itemView, getAdapterPosition(), mData);
            }
        } else if (mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(itemView, v, getAdapterPosition(), mData);
        }
    }

    /** A click on the view at subPosition of a list nested in this item. */
    protected void onSubRecyclerItemClick(View view, int subPosition) {
        if (mOnSubRecyclerItemClickListener != null) {
            mOnSubRecyclerItemClickListener.onSubRecyclerItemClick(itemView, getAdapterPosition(), mData, view,
                    subPosition);
        }
    }

    protected void setImage(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /** Loads the image at url, showing placeholderResId until it arrives or when it fails. */
    protected void setImage(ImageView imageView, String url, int placeholderResId) {
        ImageLoader.getWrapper().load(mContext, url, placeholderResId, imageView);
    }
}
