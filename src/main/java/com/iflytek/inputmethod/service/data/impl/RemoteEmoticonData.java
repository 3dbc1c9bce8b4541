/*
 * Serves emoticon data through a Binder stub. Each constructor fills only one of symbol groups
 * with collections, a single collection, or custom emoticons. The other fields keep their initial
 * values: an empty list, an empty EmoticonCollection, or null for the symbol groups. The getters
 * hand back the stored objects without building new ones.
 */
package com.iflytek.inputmethod.service.data.impl;

import app.EmoticonItem;
import app.FavoriteSymbolFilter;

import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.depend.input.emoticon.IRemoteEmoticonData;
import com.iflytek.inputmethod.depend.input.emoticon.entites.EmoticonCollection;
import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol;

import java.util.ArrayList;
import java.util.List;

public class RemoteEmoticonData extends IRemoteEmoticonData.Stub
{
    /**
     * Left null by the first two constructors; getTypeNumber and getCountByType then report 0.
     */
    private List<EmoticonItem> mSymbolDatas;
    private List<EmoticonCollection> mCollections = new ArrayList<EmoticonCollection>();
    private EmoticonCollection mCollection = new EmoticonCollection();
    private List<ParsedSymbol> mCustomEmoticons = new ArrayList<ParsedSymbol>();

    public RemoteEmoticonData(EmoticonCollection collection)
    {
        mCollection = collection;
    }
    public RemoteEmoticonData(List<ParsedSymbol> emoticons)
    {
        mCustomEmoticons = emoticons;
    }

    /**
     * Both lists are stored as given; a null collections list is returned unchanged by
     * getCollections.
     */
    public RemoteEmoticonData(List<EmoticonItem> datas,List<EmoticonCollection> collections)
    {
        mSymbolDatas = datas;
        mCollections = collections;
    }
	
    @Override
    public int getTypeNumber()
    {
        return mSymbolDatas != null ? mSymbolDatas.size() : 0;
    }

    @Override
    public int getCountByType(int groupType)
    {
        if (mSymbolDatas != null)
        {
            for (EmoticonItem data : mSymbolDatas)
            {
                if (data.getType() == groupType)
                {
                    List<ParsedSymbol> symbols = data.getSymbols();
                    return symbols != null ? symbols.size() : 0;
                }
            }
        }

        return 0;
    }

    @Override
    public List<ParsedSymbol> getFavoriteSymbols()
    {
        // Picks a group from mSymbolDatas with FavoriteSymbolFilter and returns that group's
        // symbols. The result is null when no group is selected.
        EmoticonItem counterItem = CollectionUtils.firstOrDefault(mSymbolDatas, new FavoriteSymbolFilter(this));

        if (counterItem == null)
        {
          return null;
        }
        return counterItem.getSymbols();
    }

    @Override
    public List<EmoticonCollection> getCollections()
    {
        return mCollections;
    }

    @Override
    public EmoticonCollection getCollection()
    {
        return mCollection;
    }

    @Override
    public List<ParsedSymbol> getCustomEmoticons()
    {
        return mCustomEmoticons;
    }

}
