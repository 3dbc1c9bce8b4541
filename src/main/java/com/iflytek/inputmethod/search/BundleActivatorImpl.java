/*
 * The activator of the program's "search" bundle, which FIGI starts from the bundle manifest. It
 * publishes SearchSugManagerImpl as ISearchSugManager once the input's data service (IImeData) is
 * there, answering from the texts searched before (the search history of scene 3, the one the
 * search panels record), kept in its own database file. It also
 * publishes the barrage service (IBarrageService) and the search and business service (IBxManager)
 * its manifest names, as BarrageServiceImpl and BxManagerImpl, and the search history itself
 * (ISearchHistory), where the input's data (InputData.getSearchHistory) records the searches made.
 */
package com.iflytek.inputmethod.search;

import android.content.Context;

import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.depend.input.barrage.IBarrageService;
import com.iflytek.inputmethod.service.data.IImeData;
import com.iflytek.inputmethod.service.data.interfaces.ISearchHistory;
import com.iflytek.sdk.dbcache.CacheFrameWork;
import com.iflytek.sdk.dbcache.core.CacheConfiguration;

import app.SearchHistoryCache;
import app.SearchHistoryManager;

public class BundleActivatorImpl implements BundleActivator, BundleServiceListener {

    private static final int SEARCH_SCENE = 3;

    private BundleContext context;
    private SearchHistoryManager searchHistory;

    @Override
    public void start(BundleContext context) {
        this.context = context;
        context.publishService(IBarrageService.class.getName(), new BarrageServiceImpl());
        context.publishService(IBxManager.class.getName(), new BxManagerImpl());
        context.bindService(IImeData.class.getName(), this);
    }

    @Override
    public void stop(BundleContext context) {
        context.unBindService(this);
        context.removeService(IBarrageService.class.getName());
        context.removeService(IBxManager.class.getName());
        unpublish();
        this.context = null;
    }

    @Override
    public void onServiceConnected(String serviceName, Object service, int errorCode) {
        if (context == null || !(service instanceof IImeData)) {
            return;
        }
        unpublish();
        Context appContext = context.getBundleAppContext(this);
        new SearchHistoryFrameWork(appContext);
        searchHistory = new SearchHistoryManager(appContext, (IImeData) service, new SearchHistoryCache());
        context.publishService(ISearchHistory.class.getName(), searchHistory);
        context.publishService(ISearchSugManager.class.getName(),
                new SearchSugManagerImpl(searchHistory, SEARCH_SCENE));
    }

    @Override
    public void onServiceDisconnected(String serviceName, int errorCode) {
        unpublish();
    }

    private void unpublish() {
        if (searchHistory == null) {
            return;
        }
        if (context != null) {
            context.removeService(ISearchSugManager.class.getName());
            context.removeService(ISearchHistory.class.getName());
        }
        searchHistory.release();
        searchHistory = null;
    }

    /** The database that SearchHistoryCache reads and writes. */
    private static final class SearchHistoryFrameWork extends CacheFrameWork {
        SearchHistoryFrameWork(Context context) {
            init(new CacheConfiguration.Builder()
                    .setCacheDbName("search_history.db")
                    .setDbCacheVersion(1)
                    .registerCache(SearchHistoryCache.class, 0)
                    .build(), context);
        }
    }
}
