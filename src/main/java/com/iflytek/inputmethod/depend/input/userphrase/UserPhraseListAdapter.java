/*
 * Shows phrases as group rows of an ExpandableListView with no children. It reads names, count and
 * the show-all flag from an OnUserPhraseDataGet on every call rather than keeping a copy.
 * getGroupView fills a TextView row, tags it with its position, wires taps and long presses to the
 * click listener, and lets an optional IApplyTheme colour it. dispatchOutputLocation later reads
 * those position tags back from the visible rows to log where each phrase sits.
 */
package com.iflytek.inputmethod.depend.input.userphrase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;

import app.R;

/**
 * The phrases of one user phrase group as rows of an expandable list (each phrase a group row,
 * without children). A tap inserts the phrase, a long press offers it for deletion; the rows show
 * the whole phrase when the data asks for it, otherwise one line.
 */
public class UserPhraseListAdapter extends BaseExpandableListAdapter {

    /** Where the list is shown. */
    public enum UserPhraseListType {
        MENU
    }

    /** Told of taps on a row. */
    public interface OnExpandableListClickListener {
        /**
         * This adapter always passes false for expanded.
         */
        void onGroupItemClick(int position, boolean expanded);

        void onGroupItemLongClick(int position);

        void modifyUserPhrase(int position);
    }

    /** The rows to show. */
    public interface OnUserPhraseDataGet {
        String getName(int position);

        int count();

        int getStatus(int position);

        boolean isShowAll();
    }

    /** Lets the skin colour a row: its background drawable and its text. */
    public interface IApplyTheme {
        void applyThemeForContentViewIfNeeded(View view, int drawableRes);

        void applyThemeForTextViewIfNeeded(TextView textView);
    }

    private final Context context;
    private final boolean editMode;
    private final OnExpandableListClickListener clickListener;
    private final OnUserPhraseDataGet data;
    private IApplyTheme applyTheme;

    public UserPhraseListAdapter(Context context, boolean editMode, OnExpandableListClickListener clickListener,
                                 boolean newPhraseHidden, OnUserPhraseDataGet data, UserPhraseListType type) {
        this.context = context;
        this.editMode = editMode;
        this.clickListener = clickListener;
        this.data = data;
    }

    public void setApplyThemeListener(IApplyTheme applyTheme) {
        this.applyTheme = applyTheme;
    }

    /** Logs where each shown phrase row stands within layout (while the location log is open). */
    public void dispatchOutputLocation(ExpandableListView listView, View layout) {
        // Returns at once without a list view or while the location log is closed, so nothing is
        // done in normal use.
        if (listView == null || !LocationLogUtils.isOpen()) {
            return;
        }
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            Object tag = child.getTag();
            // Only rows built by getGroupView carry an Integer tag, their group position; other
            // children are skipped, and so is a position whose name is null.
            if (tag instanceof Integer) {
                String name = data.getName((Integer) tag);
                if (name != null) {
                    LocationLogUtils.collectUserPhraseContentKey(name, child, layout);
                }
            }
        }
    }

    @Override
    public int getGroupCount() {
        // With no data source the list is empty, and the list then asks for no rows.
        return data == null ? 0 : data.count();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No row has children, so expanding a row adds nothing below it.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.getName(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position serves as the id; with hasStableIds false the list does not expect an id to
        // follow a phrase when rows shift.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; anything else, null included, means inflating a fresh
        // row, attached to parent only for its layout params.
        TextView row = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(R.layout.user_phrase_list_item, parent, false);
        row.setText(data.getName(groupPosition));
        boolean showAll = data.isShowAll();
        // Single-line rows clip long phrases; show-all lets them wrap so the whole text is seen.
        row.setSingleLine(!showAll);
        // dispatchOutputLocation reads this tag back to find the phrase shown in a visible row.
        row.setTag(groupPosition);
        // Listeners are set again on every bind, so a recycled row reports its new position,
        // captured through the final groupPosition.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener == null) {
                    return;
                }
                // In edit mode a tap goes to modifyUserPhrase instead of the normal row tap.
                if (editMode) {
                    clickListener.modifyUserPhrase(groupPosition);
                } else {
                    clickListener.onGroupItemClick(groupPosition, false);
                }
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null) {
                    clickListener.onGroupItemLongClick(groupPosition);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        // The theme is applied on every bind, so recycled rows get it too.
        if (applyTheme != null) {
            applyTheme.applyThemeForContentViewIfNeeded(row, R.drawable.list_item_white_bg);
            applyTheme.applyThemeForTextViewIfNeeded(row);
        }
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Placeholder only, since no row has children.
        return convertView != null ? convertView : new View(context);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
