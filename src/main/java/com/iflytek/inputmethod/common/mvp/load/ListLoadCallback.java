package com.iflytek.inputmethod.common.mvp.load;

import java.util.List;

/**
 * A load callback whose data is a list of items.
 */
public interface ListLoadCallback<T> extends LoadCallback<List<T>> {
}
