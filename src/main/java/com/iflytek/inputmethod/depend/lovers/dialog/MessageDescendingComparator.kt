/*
 * Orders MessageInfo items by createTime, newest first, because the comparison arguments are
 * swapped.
 */
package com.iflytek.inputmethod.depend.lovers.dialog

import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo

import java.util.Comparator

class MessageDescendingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int =
            compareValues((o2 as MessageInfo).createTime, (o1 as MessageInfo).createTime)
}
