/*
 * Exposes user phrase groups and their phrases through a Binder stub by delegating each operation
 * to a UserPhraseGroupStore. Every method first checks that the store is non-null: when it is
 * null, mutators do nothing, getters return null or 0, and size and totals return 0. Groups are
 * addressed by position and phrases by group and content index, and those indices are passed
 * through to the store unchanged. New groups get a random index from a Random that is created on
 * first use.
 */
package com.iflytek.inputmethod.service.data.impl;

import app.UserPhraseGroupStore;

import com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserPhraseGroupData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;

import java.util.ArrayList;
import java.util.Random;

public class RemoteUserPhraseGroupData extends IRemoteUserPhraseGroupData.Stub
{
    private UserPhraseGroupStore mImpl;
    /**
     * Created lazily by addGroupItem, seeded with the current time; null until the first group is
     * added.
     */
    private Random mRandom;

    public RemoteUserPhraseGroupData(UserPhraseGroupStore userPhraseGroup)
    {
        mImpl = userPhraseGroup;
    }

    /**
     * Returns the wrapped store itself, so changes made through it are seen by this object.
     */
    public UserPhraseGroupStore getUserPhraseGroupData()
    {
        return mImpl;
    }

    @Override
    public int size()
    {
        return mImpl != null ? mImpl.size() : 0;
    }

    @Override
    public void addGroupItem(String name)
    {
        if (mImpl != null)
        {
            if (mRandom == null)
            {
                mRandom = new Random(System.currentTimeMillis());
            }
            UserGroupItem item = new UserGroupItem();
            item.mName = name;
            item.mIndex = mRandom.nextInt();
            item.mType = 0;
            mImpl.addItem(item);
        }
    }

    @Override
    public void addGroupItemByIndex(int groupSequencial, UserGroupItem item)
    {
        if (mImpl != null && item != null)
        {
            mImpl.addItem(groupSequencial, item);
        }
    }

    @Override
    public UserGroupItem get(int index)
    {
        return mImpl != null ? mImpl.getItem(index) : null;
    }

    @Override
    public void updateContent(int groupIndex, int contentIndex, String content)
    {
        if (mImpl != null)
        {
            mImpl.updateContent(groupIndex, contentIndex, content);
        }
    }

    @Override
    public void addContent(int groupIndex, String content)
    {
        if (mImpl != null)
        {
            mImpl.addContent(groupIndex, content);
        }
    }

    @Override
    public NewUserPhraseData getContent(int groupIndex, int contentIndex)
    {
        return mImpl != null ? mImpl.getContent(groupIndex, contentIndex) : null;
    }

    @Override
    public void deleteContent(int groupIndex, int contentIndex)
    {
        if (mImpl != null)
        {
            mImpl.deleteContent(groupIndex, contentIndex);
        }
    }

    @Override
    public void delete(int position)
    {
        if (mImpl != null)
        {
            mImpl.deleteItem(position);
        }
    }

    @Override
    public void update(int groupIndex, String newName)
    {
        if (mImpl != null)
        {
            mImpl.updateItemName(groupIndex, newName);
        }
    }

    @Override
    public void updateGroupItem(int groupSequencial, UserGroupItem item)
    {
        // Unlike addGroupItemByIndex, item is forwarded to the store without a null check.
        if (mImpl != null)
        {
            mImpl.updateItem(groupSequencial, item);
        }
    }

    @Override
    public String getName(int position)
    {
        // Only the store is checked for null; the name, type and status getters read the item at
        // position directly.
        return mImpl != null ? mImpl.getItem(position).mName : null;
    }

    @Override
    public int getType(int position)
    {
        return mImpl != null ? mImpl.getItem(position).mType : 0;
    }

    @Override
    public int getStatus(int position)
    {
        return mImpl != null ? mImpl.getItem(position).getStatus() : 0;
    }

    @Override
    public int getTotalCount()
    {
        int totalCount = 0;
        if (mImpl != null)
        {
            ArrayList<UserGroupItem> items = mImpl.getItems();
            if (items != null && items.size() > 0)
            {
                for (UserGroupItem item : items)
                {
                    if (item != null)
                    {
                        ArrayList<NewUserPhraseData> phraseData = item
                                .getUserPhraseDatas();
                        if (phraseData != null)
                        {
                            totalCount += phraseData.size();
                        }
                    }
                }
            }
        }
        return totalCount;
    }
}
