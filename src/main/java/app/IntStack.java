/*
 * Int stack that holds each value at most once: pushing a value already present moves it to the
 * top.
 */
package app;

import android.support.annotation.NonNull;

import java.util.Stack;

final class IntStack {

    private Stack<Integer> stack = new Stack<Integer>();

    void push(int value) {
        // remove(Integer) drops the matching element, not an index; e.g. push 3, 5, 3 leaves
        // bottom-to-top [5, 3].
        if (stack.contains(value)) {
            stack.remove(Integer.valueOf(value));
        }
        stack.push(value);
    }

    void remove(int value) {
        stack.remove(Integer.valueOf(value));
    }

    int peek() {
        // Like java.util.Stack, this throws EmptyStackException when empty, so check isEmpty
        // first.
        return stack.peek();
    }

    boolean isEmpty() {
        return stack.isEmpty();
    }

    @NonNull
    int[] toArray() {
        // Copied bottom to top, so index 0 holds the oldest value and the last index holds what
        // peek() returns.
        int[] array = new int[stack.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = stack.get(i);
        }
        return array;
    }

}
