package app;

import com.iflytek.inputmethod.depend.dfa.DFA;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the children a DFA list node holds, in the order they were added.
 */
public final class ListNodeIterator<T> implements Iterator<DFA.Node<T>> {

    private final DFA.ListNode<T> node;
    private int index;

    public ListNodeIterator(DFA.ListNode<T> node) {
        this.node = node;
    }

    @Override
    public boolean hasNext() {
        return index < DFA.ListNode.getCount(node);
    }

    @Override
    public DFA.Node<T> next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return node.children[index++];
    }
}
