package com.iflytek.inputmethod.service.data.interfaces;

import com.iflytek.inputmethod.depend.input.search.SearchHistory;

import java.util.List;

/**
 * The texts searched before, kept per scene; results come back through the listeners.
 */
public interface ISearchHistory {

    void loadSearchHistory(int scene, int count, OnSimpleFinishListener<List<SearchHistory>> listener);

    void findSearchHistory(int scene, String content, OnSimpleFinishListener<SearchHistory> listener);

    void addSearchHistory(SearchHistory history, OnSimpleFinishListener<Boolean> listener);

    void clearSearchHistory(int scene, OnSimpleFinishListener<Boolean> listener);
}
