/*
 * Stores element sequences in a trie and finds where stored sequences occur inside a given
 * sequence. insert walks down from a root MapNode and creates ListNode children as it goes. A list
 * node that would pass 48 children is copied into a MapNode and re-attached under its own parent.
 * search and contains start a fresh walk at each position of the input, and mMinMatch decides
 * whether a walk stops at the first stored end or keeps going. dump and load write and read the
 * tree as nested JSON objects, and load picks the node type from the recorded child count.
 */
package com.iflytek.inputmethod.depend.dfa;

import android.util.JsonReader;
import android.util.JsonWriter;

import app.ListNodeIterator;

import com.iflytek.common.util.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class DFA<T> {

    /**
     * Child limit for a ListNode. insert converts a list that already holds 48 children when one
     * more is added, and load builds a MapNode only for sizes above 48, so both paths switch at
     * 49.
     */
    private static final int MAX_SIZE_OF_LIST_NODE_NEXT = 48;

    /**
     * Always a keyless MapNode that is never replaced, so conversion only happens below it.
     */
    private MapNode<T> mRootNode;
    /**
     * When true, each start position stops at its shortest stored match; when false, the walk
     * continues and the longest match wins.
     */
    private boolean mMinMatch;

    /**
     * A null varargs array yields an empty trie; insert skips null or empty sequences.
     */
    public static <T> DFA<T> build(boolean minMatch, Sequence<T>... sequences) {
        DFA<T> dfa = new DFA<>(minMatch);
        if (sequences != null) {
            dfa.insertAll(Arrays.asList(sequences));
        }
        return dfa;
    }

    private DFA(boolean minMatch) {
        mRootNode = new MapNode<>();
        mMinMatch = minMatch;
    }

    public boolean isMinMatch() {
        return mMinMatch;
    }

    public void setMinMatch(boolean minMatch) {
        mMinMatch = minMatch;
    }

    public void insertAll(List<? extends Sequence<T>> sequences) {
        if (sequences != null && sequences.size() > 0) {
            for (Sequence<T> sequence : sequences) {
                insert(sequence);
            }
        }
    }

    /**
     * Reuses existing children and creates ListNode children for new elements, then sets endOfWord
     * on the last node. Inserting "ab" and then "ac" shares the node for a. Inserting the same
     * sequence again only sets the flag again.
     */
    public void insert(Sequence<T> sequence) {
        if (sequence == null || sequence.size() == 0) {
            return;
        }

        Node<T> parent = mRootNode;
        Node<T> child;
        for (int i = 0, len = sequence.size(); i < len; i++) {
            T val = sequence.get(i);
            child = parent.getChild(val);

            if (child == null) {
                child = new ListNode<>();
                child.key = val;

                if (parent instanceof ListNode) {
                    // Adding a 49th child copies this list node into a MapNode and adds that copy
                    // under the grandparent found by walking the sequence. Because addChild
                    // replaces a child with the same key, the copy takes the list node's place
                    // before the new child goes into it.
                    if (parent.size() + 1 > MAX_SIZE_OF_LIST_NODE_NEXT) {
                        Node node = findNodeParent(parent, sequence);

                        parent = convertListNodeToMapNode((ListNode<T>) parent);
                        node.addChild(parent);
                    }
                }

                parent.addChild(child);
            }

            parent = child;
        }

        parent.endOfWord = true;
    }

    /**
     * Walks the sequence from the root and returns the node whose child is the given node by
     * identity, or null if the path ends first.
     */
    private Node<T> findNodeParent(Node<T> node, Sequence<T> sequence) {
        if (sequence == null || sequence.size() == 0) {
            return null;
        }

        int len = sequence.size();
        int i = 0;

        Node<T> parent = mRootNode;
        while (parent != null && i < len) {
            Node<T> next = parent.getChild(sequence.get(i++));

            if (next == node) {
                return parent;
            }

            parent = next;
        }

        return null;
    }

    /**
     * Copies the key, the end flag and every child reference, so the subtree below is shared
     * rather than cloned.
     */
    private MapNode<T> convertListNodeToMapNode(ListNode<T> node) {
        MapNode<T> mapNode = new MapNode<>(node.size());
        mapNode.key = node.key;
        mapNode.endOfWord = node.endOfWord;

        Iterator<Node<T>> iter = node.iterator();
        if (iter != null) {
            while (iter.hasNext()) {
                mapNode.addChild(iter.next());
            }
        }

        return mapNode;
    }

    /**
     * Tries each start from offset, or only offset itself when one is true. elementList keeps the
     * keys up to the last endOfWord node; tmp holds the keys after it and drops them if no later
     * word ends. With "ab" and "abcd" stored and input "abcx", start 0 gives Segment(0, 2) with
     * elements a and b, c stays in tmp, and x ends the walk. Segments from different starts may
     * overlap.
     */
    public List<Segment<T>> search(Sequence<T> sequence, int offset, boolean one, int max) {
        List<Segment<T>> segments = new ArrayList<>();

        int len = sequence.size();
        for (int i = offset, size = one ? Math.min(offset + 1, len) : len; i < size; i++) {
            int end = -1;
            List<T> elementList = new ArrayList();
            List<T> tmp = new ArrayList<>();

            Node<T> parent = mRootNode;
            for (int j = i; j < len; j++) {
                parent = parent.getChild(sequence.get(j));
                if (parent == null) {
                    break;
                }

                tmp.add(parent.key);

                if (parent.endOfWord) {
                    elementList.addAll(tmp);
                    tmp.clear();

                    end = j + 1;

                    if (mMinMatch) {
                        break;
                    }
                }
            }

            if (end != -1) {
                Segment<T> segment = new Segment<>(i, end);
                segment.mElementList = elementList;
                segments.add(segment);

                // Returns once max segments are collected; a max of zero or less returns after the
                // first match.
                if (segments.size() >= max) {
                    return segments;
                }
            }
        }

        return segments;
    }

    public Boolean contains(Sequence<T> sequence) {
        return contains(sequence, 0);
    }

    /**
     * Uses the same walk as search, but returns true at the first endOfWord node reached from any
     * start at or after offset.
     */
    public Boolean contains(Sequence<T> sequence, int offset) {
        int len = sequence.size();
        for (int i = offset; i < len; i++) {
            Node<T> parent = mRootNode;

            for (int j = i; j < len; j++) {
                parent = parent.getChild(sequence.get(j));
                if (parent == null) {
                    break;
                }

                if (parent.endOfWord) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Empties the root's children; the root stays, so the trie can be refilled.
     */
    public void clear() {
        mRootNode.clear();
    }

    /**
     * Writes the root's children as a top-level UTF-8 JSON array, without the root itself.
     */
    public void dump(OutputStream out, IElementSerializer serializer) throws IOException {
        JsonWriter writer = null;
        try {
            writer = new JsonWriter(new OutputStreamWriter(out, "UTF-8"));

            writer.beginArray();

            Iterator<Node<T>> iter = mRootNode.iterator();
            while (iter != null && iter.hasNext()) {
                Node<T> node = iter.next();
                dumpNode(writer, node, serializer);
            }

            writer.endArray();
        } finally {
            if (writer != null) {
                IOUtils.closeQuietly(writer);
            }
        }
    }

    /**
     * Writes val, end, size, then next. size comes before next so that loadNode can choose the
     * node type before it reads the children.
     */
    private void dumpNode(JsonWriter jsonWriter, Node<T> node, IElementSerializer<T> serializer) throws IOException {
        if (node == null) return;
        jsonWriter.beginObject();

        jsonWriter.name("val").value(node.key == null ? null : serializer.serialize(node.key));
        jsonWriter.name("end").value(node.endOfWord);
        jsonWriter.name("size").value(node.size());
        jsonWriter.name("next");

        jsonWriter.beginArray();
        Iterator<Node<T>> iter = node.iterator();
        while (iter != null && iter.hasNext()) {
            Node<T> next = iter.next();
            dumpNode(jsonWriter, next, serializer);
        }

        jsonWriter.endArray();

        jsonWriter.endObject();
    }

    /**
     * Attaches the loaded nodes to the current root without clearing it, so a child from the file
     * with the same key replaces the existing subtree.
     */
    public void load(InputStream inputStream, IElementSerializer serializer) throws IOException {
        JsonReader reader = null;
        try {
            reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));

            reader.beginArray();

            while (reader.hasNext()) {
                loadNode(reader, serializer, mRootNode);
            }

            reader.endArray();
        } finally {
            if (reader != null) {
                IOUtils.closeQuietly(reader);
            }
        }
    }

    /**
     * Builds the node only when the next field arrives, using the val, end and size read before
     * it, and skips unknown fields. An object with no next field adds no node.
     */
    private static <T> void loadNode(JsonReader reader, IElementSerializer<T> serializer, Node<T> parent) throws IOException {
        reader.beginObject();

        T val = null;
        boolean end = false;
        int size = 0;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("val".equals(name)) {
                val = serializer.deSerialize(reader.nextString());
            } else if ("end".equals(name)) {
                end = reader.nextBoolean();
            } else if ("size".equals(name)) {
                size = reader.nextInt();
            } else if ("next".equals(name)) {
                Node<T> node;
                // Mirrors the insert threshold: size 48 gives a ListNode with 48 slots, while size
                // 49 gives a MapNode.
                if (size > MAX_SIZE_OF_LIST_NODE_NEXT) {
                    node = new MapNode<>(size);
                } else {
                    node = new ListNode<>(size);
                }

                node.key = val;
                node.endOfWord = end;

                parent.addChild(node);

                reader.beginArray();
                while (reader.hasNext()) {
                    loadNode(reader, serializer, node);
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        }

        reader.endObject();
    }


    /**
     * Keeps children in an array scanned linearly by key equality; count is the number of filled
     * slots and may be less than the array length.
     */
    public static class ListNode<T> extends Node<T> {
        public Node<T>[] children;
        private short count;

        public static short getCount(ListNode node) {
            return node.count;
        }

        ListNode() {
            count = 0;
        }

        ListNode(int size) {
            count = 0;
            if (size != 0) {
                children = new Node[size];
            }
        }

        /**
         * Scans only the first count slots; a null key never matches.
         */
        private int indexOf(T o) {
            if (o != null) {
                for (int i = 0, n = size(); i < n; i++) {
                    if (o.equals(children[i].key)) {
                        return i;
                    }
                }
            }

            return -1;
        }

        /**
         * Ignores nodes with a null key. A key that is already present is replaced in its slot;
         * otherwise the node is appended, growing the array first if it is full.
         */
        @Override
        synchronized void addChild(Node<T> node) {
            Node<T> child;
            T key = node.key;

            if (key != null) {
                int idx = indexOf(key);
                if (idx == -1 || idx >= count) {
                    ensureCapacity();
                    child = node;
                    children[count++] = child;
                } else {
                    children[idx] = node;
                }
            }
        }

        @Override
        Node<T> getChild(T ch) {
            int idx = indexOf(ch);
            if (idx != -1) {
                return children[idx];
            }
            return null;
        }

        @Override
        int size() {
            return count;
        }

        @Override
        Iterator<Node<T>> iterator() {
            // Returns null until a child array exists; DFA checks for null before iterating.
            return children == null ? null : new ListNodeIterator(this);
        }

        /**
         * Starts with 2 slots and grows by 2 when full, so capacity goes 2, 4, 6 and so on.
         */
        private void ensureCapacity() {
            if (children == null || children.length == count) {
                children = (children == null) ? new Node[2] : Arrays.copyOf(children, children.length + 2);
            }
        }
    }

    /**
     * Keeps children in a HashMap keyed by element; the root and any node with many children use
     * it.
     */
    static class MapNode<T> extends Node<T> {
        HashMap<T, Node<T>> children;

        MapNode() {
        }

        MapNode(int size) {
            if (size != 0) {
                children = new HashMap<>(size, 0.9f);
            }
        }

        @Override
        synchronized void addChild(Node<T> node) {
            // A node made with the no-argument constructor gets capacity 96 on its first child.
            if (children == null) {
                children = new HashMap<>(96, 0.9f);
            }
            children.put(node.key, node);
        }

        @Override
        Node<T> getChild(T ch) {
            return children != null ? children.get(ch) : null;
        }

        @Override
        int size() {
            return children == null ? 0 : children.size();
        }

        @Override
        Iterator<Node<T>> iterator() {
            return children == null ? null : children.values().iterator();
        }

        public void clear() {
            if (children != null) {
                children.clear();
            }
        }
    }

    /**
     * key is the element on the edge into this node; endOfWord marks that a stored sequence ends
     * here.
     */
    public abstract static class Node<T> {
        T key;
        boolean endOfWord;

        Node() {
        }

        abstract int size();

        abstract Node<T> getChild(T ch);

        abstract void addChild(Node<T> node);

        abstract Iterator<Node<T>> iterator();
    }

}
