/*
 * Supplies the panel's top tabs, one per collection and titled with its name, reading the panel's
 * current list on every call so a new list shows up at once.
 */
package app;

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;

class TitleTabAdapter implements ItemProvider {
    final QuotationPanelView host;

    TitleTabAdapter(QuotationPanelView panel) {
        host = panel;
    }

    @Override
    public int size() {
        return host.quotations.size();
    }

    @Override
    public Object get(int position) {
        return getItemName(position);
    }

    public String getItemName(int index) {
        return host.quotations.get(index).getName();
    }

}
