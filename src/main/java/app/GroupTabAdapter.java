/*
 * Feeds a page's group names to its group TabLayout: the tab count comes from the collection's
 * group size and each title comes from its group list, both read live on every call.
 */
package app;

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup;

import java.util.List;

class GroupTabAdapter implements ItemProvider {
    final QuotationSetPage owner;

    GroupTabAdapter(QuotationSetPage set) {
        owner = set;
    }

    @Override
    public int size() {
        return owner.collection.getGroupSize();
    }

    @Override
    public Object get(int position) {
        return getGroupName(position);
    }

    public String getGroupName(int index) {
        List<QuotationGroup> groups = owner.collection.getGroupList();
        // A null group list yields an empty title instead of throwing.
        if (groups != null) {
            return groups.get(index).getName();
        }
        return "";
    }
}
