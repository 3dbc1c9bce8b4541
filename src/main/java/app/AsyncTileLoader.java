/*
 * Runs the background half of AsyncListUtil paging: updateRange turns the visible and extended
 * ranges into tile-aligned requests queued through the background proxy, and loadTile fills each
 * requested tile from the data callback and sends it to the main thread. loadedTiles tracks the
 * tile starts already sent, so repeat requests are skipped, and recycled tiles wait on a linked
 * free list for reuse.
 */
package app;

import android.support.v7.util.AsyncListUtil;
import android.support.v7.util.ThreadUtil;
import android.support.v7.util.TileList;
import android.util.SparseBooleanArray;

public class AsyncTileLoader implements ThreadUtil.BackgroundCallback {
    final AsyncListUtil util;
    final SparseBooleanArray loadedTiles;

    private TileList.Tile recycledTiles;
    private int generation;
    private int itemCount;

    private int windowStart;
    private int windowEnd;


    public AsyncTileLoader(AsyncListUtil util) {
        this.util = util;
        loadedTiles = new SparseBooleanArray();
    }

    @Override
    public void refresh(int gen) {
        // The generation goes with every main-thread message (item count, add, remove) so they can
        // be matched to this refresh; clearing loadedTiles makes every tile loadable again.
        generation = gen;
        loadedTiles.clear();
        itemCount = util.mDataCallback.refreshData();
        util.mMainThreadProxy.updateItemCount(generation, itemCount);
    }

    @Override
    public void updateRange(int rangeStart, int rangeEnd, int extRangeStart, int extRangeEnd,
            int scrollHint) {
        if (rangeStart > rangeEnd) {
            return;
        }

        final int tileStart = alignToTile(rangeStart);
        final int tileEnd = alignToTile(rangeEnd);
        windowStart = alignToTile(extRangeStart);
        windowEnd = alignToTile(extRangeEnd);

        // With tile size 10, visible 30..49 and extended 10..79, hint 1 queues 40, 30, 20, 10 and
        // then 50, 60, 70; any other hint queues 30, 40, 50, 60, 70 and then 20, 10.
        if (scrollHint == 1) {
            loadRange(windowStart, tileEnd, scrollHint, true);
            loadRange(tileEnd + util.mTileSize, windowEnd, scrollHint, false);
        } else {
            loadRange(tileStart, windowEnd, scrollHint, false);
            loadRange(windowStart, tileStart - util.mTileSize, scrollHint, true);
        }
    }

    /**
     * Rounds down to a tile start: with tile size 10, position 37 becomes 30.
     */
    private int alignToTile(int position) {
        return position - (position % util.mTileSize);
    }

    private void loadRange(int start, int end, int scrollHint, boolean backwards) {
        for (int i = start; i <= end; i += util.mTileSize) {
            // Backwards walks the same tiles from end to start: start 0 and end 20 yield 20, 10,
            // 0.
            int tileStart = backwards ? (end + start - i) : i;
            util.mBackgroundProxy.loadTile(tileStart, scrollHint);
        }
    }

    @Override
    public void loadTile(int position, int scrollHint) {
        if (isTileLoaded(position)) {
            return;
        }
        TileList.Tile tile = obtainTile();
        tile.mStartPosition = position;
        // The last tile may be short: with 25 items and tile size 10, the tile at 20 holds 5.
        tile.mItemCount = Math.min(util.mTileSize, itemCount - tile.mStartPosition);
        util.mDataCallback.fillData(tile.mItems, tile.mStartPosition, tile.mItemCount);

        // Trimming before storing makes room for this tile; trimCache stops once the count is
        // below the limit or no loaded tile lies outside the window.
        trimCache(scrollHint);
        storeTile(tile);
    }

    @Override
    public void recycleTile(TileList.Tile tile) {
        util.mDataCallback.recycleData(tile.mItems, tile.mItemCount);

        tile.mNext = recycledTiles;
        recycledTiles = tile;
    }

    private TileList.Tile obtainTile() {
        if (recycledTiles != null) {
            TileList.Tile result = recycledTiles;
            recycledTiles = recycledTiles.mNext;
            return result;
        }
        return new TileList.Tile<>(util.mTClass, util.mTileSize);
    }

    private boolean isTileLoaded(int position) {
        return loadedTiles.get(position);
    }

    private void storeTile(TileList.Tile tile) {
        loadedTiles.put(tile.mStartPosition, true);
        util.mMainThreadProxy.addTile(generation, tile);
    }

    private void evictTile(int position) {
        loadedTiles.delete(position);
        util.mMainThreadProxy.removeTile(generation, position);
    }

    private void trimCache(int scrollHint) {
        int cacheSizeLimit = util.mDataCallback.getMaxCachedTiles();
        while (loadedTiles.size() >= cacheSizeLimit) {
            int firstLoadedTileStart = loadedTiles.keyAt(0);
            int lastLoadedTileStart = loadedTiles.keyAt(loadedTiles.size() - 1);
            int startMargin = windowStart - firstLoadedTileStart;
            int endMargin = lastLoadedTileStart - windowEnd;
            // Evicts from the side lying farther outside the window, with hint 2 favouring the
            // start and hint 1 the end; window 30..60 with tiles 0..90 gives margins 30 and 30, so
            // tile 0 goes first.
            if (startMargin > 0 && (startMargin >= endMargin || scrollHint == 2)) {
                evictTile(firstLoadedTileStart);
            } else if (endMargin > 0 && (endMargin >= startMargin || scrollHint == 1)) {
                evictTile(lastLoadedTileStart);
            } else {
                // no loaded tile lies outside the window
                return;
            }
        }
    }
}
