package com.iflytek.inputmethod.basemvvm.base.lifecycle;

/**
 * 用来包装 LiveData 的数据的类，使用其内的 get 方法来检查是否已经处理过。
 */
public class Event<T> {

    private T mContent;

    private boolean mHasBeenHandled = false;

    /**
     * Null is rejected because getContentIfNotHandled returns null to mean "already handled", so
     * null content could not be told apart from a consumed event.
     */
    public Event(T content) {
        if (content == null)
            throw new IllegalArgumentException("null values in Event are not allowed.");
        mContent = content;
    }

    /**
     * 如果数据已经被处理过，不再进行处理，普通数据照常处理
     *
     * @return mContent if it has not been handled yet, otherwise null
     */
    public T getContentIfNotHandled() {
        if (mHasBeenHandled) {
            return null;
        } else {
            // Only the first caller gets the content. Every later call, from this or any other
            // observer, gets null.
            mHasBeenHandled = true;
            return mContent;
        }
    }

    /**
     * @return true if the content has been handled
     */
    public boolean hasBeenHandled() {
        return mHasBeenHandled;
    }
}
