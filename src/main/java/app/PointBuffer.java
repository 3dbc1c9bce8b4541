package app;

import java.util.ArrayList;

/**
 * 单个笔划（起笔,落笔）点集数据结构(Point buffer)
 */
public class PointBuffer {
    /**
     * Parallel lists; add keeps them the same length.
     */
    public ArrayList<Integer> xs = new ArrayList<Integer>();
    public ArrayList<Integer> ys = new ArrayList<Integer>();
    public void add(int x, int y) {
        xs.add(x);
        ys.add(y);
    }
    public boolean isEmpty() {
        return xs.isEmpty();
    }
    public void clear() {
        xs.clear();
        ys.clear();
    }
    /**
     * Caps the array at 1023 entries, and the last slot is always -1. For example, 5 stored points
     * give 4 copied values plus -1. The buffer must not be empty.
     */
    public int[] getXs() {
        int len = xs.size();
        // cap length; the last slot holds the -1 end mark
        if(len > 1023) len = 1023;
        int[] ret = new int[len];
        for(int i=0;i<len-1;i++) {
            ret[i] = xs.get(i);
        }
        ret[len-1] = -1;
        return ret;
    }
    /**
     * Same cap and end-mark rule as getXs; ys must not be empty.
     */
    public int[] getYs() {
        int len = ys.size();
        // cap length; the last slot holds the -1 end mark
        if(len > 1023) len = 1023;
        int[] ret = new int[len];
        for(int i=0;i<len-1;i++) {
            ret[i] = ys.get(i);
        }
        ret[len-1] = -1;
        return ret;
    }
}
