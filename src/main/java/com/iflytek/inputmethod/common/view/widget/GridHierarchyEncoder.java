package com.iflytek.inputmethod.common.view.widget;

import android.graphics.Rect;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a grid tree to a binary stream: values as tagged fields, and each grid as its class,
 * type, id, visibility, bounds and children, depth first. endStream closes the stream's data with an
 * end tag.
 */
public class GridHierarchyEncoder {

    private static final int TAG_INT = 1;
    private static final int TAG_STRING = 2;
    private static final int TAG_GRID_START = 3;
    private static final int TAG_GRID_END = 4;
    private static final int TAG_NULL = 5;
    private static final int TAG_END = 0xFF;

    private final DataOutputStream mOut;

    public GridHierarchyEncoder(OutputStream out) {
        mOut = new DataOutputStream(out);
    }

    public void addProperty(String name, int value) {
        try {
            mOut.writeByte(TAG_INT);
            mOut.writeUTF(name);
            mOut.writeInt(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A null value is written as a null field. */
    public void addProperty(String name, String value) {
        try {
            if (value == null) {
                mOut.writeByte(TAG_NULL);
                mOut.writeUTF(name);
            } else {
                mOut.writeByte(TAG_STRING);
                mOut.writeUTF(name);
                mOut.writeUTF(value);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the grid and, for a group, all the grids below it. */
    public void encodeGrid(Grid grid) {
        try {
            mOut.writeByte(TAG_GRID_START);
            mOut.writeUTF(grid.getClass().getName());
            mOut.writeInt(grid.getType());
            mOut.writeInt(grid.getID());
            mOut.writeInt(grid.getVisibility());
            Rect bounds = grid.getBounds();
            mOut.writeInt(bounds.left);
            mOut.writeInt(bounds.top);
            mOut.writeInt(bounds.right);
            mOut.writeInt(bounds.bottom);
            if (grid instanceof GridGroup) {
                GridGroup group = (GridGroup) grid;
                mOut.writeInt(group.getChildCount());
                for (int i = 0; i < group.getChildCount(); i++) {
                    encodeGrid(group.getChildAt(i));
                }
            } else {
                mOut.writeInt(0);
            }
            mOut.writeByte(TAG_GRID_END);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void endStream() {
        try {
            mOut.writeByte(TAG_END);
            mOut.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
