/*
 * Builds the built-in featured quotation collection from an INI asset. loadFeaturedQuotation opens
 * the file and finds the section named by the featured string resource. parseCollection reads a
 * comma-separated category list from that section and, for each category, the section of the same
 * name, whose content value holds the items. Missing or empty root data gives null rather than a
 * partial result, but a category with no content still becomes an empty group.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.common.parse.fileparse.IniFile;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 语录文件解析程序
 */
public class QuotationIniParser {

    private Context context;

    public QuotationIniParser(Context context) {
        this.context = context;
    }

    /**
     * 加载内置的语录
     *
     * @return 语录集合
     */
    public QuotationCollection loadFeaturedQuotation() {
        IniFile iniFile = new IniFile(context, "quotation/quotation.ini", true);
        // A true isExp, a null map or a map with no sections ends loading with null.
        if (iniFile.isExp() || iniFile.mPropertiesMap == null || iniFile.mPropertiesMap.isEmpty()) {
            return null;
        }
        // The root section is found by the localized featured name, so the section header in the
        // INI must match that resource text.
        String name = QuotationUtils.getStringRes(R.string.quotations_featured);
        HashMap<String, HashMap<String, String>> propertiesMap = iniFile.mPropertiesMap;
        HashMap<String, String> rootMap = propertiesMap.get(name);
        if (rootMap == null || rootMap.isEmpty()) {
            return null;
        }
        QuotationCollection defaultQuotation = new QuotationCollection(name, "", "", "", 4);
        return parseCollection(rootMap, propertiesMap, defaultQuotation);
    }

    private QuotationCollection parseCollection(HashMap<String, String> rootMap,
                                                HashMap<String, HashMap<String, String>> propertiesMap,
                                                QuotationCollection defaultQuotation) {
        try {
            String categories = rootMap.get("category");
            if (TextUtils.isEmpty(categories)) {
                return null;
            }
            // For example, category "Work,Life" yields the groups Work and Life in that order,
            // each filled from the section of the same name.
            String[] categoryArray = categories.split(",");
            // A value made only of commas, such as ",,", splits to an empty array, which this
            // check rejects.
            if (categoryArray.length <= 0) {
                return null;
            }
            ArrayList<QuotationGroup> groups = new ArrayList<>(categoryArray.length);
            for (String category : categoryArray) {
                QuotationGroup group = new QuotationGroup(category);
                // The group is added before its section is checked, so a category with no section
                // or no content still appears, with no items set.
                groups.add(group);
                HashMap<String, String> content = propertiesMap.get(category);
                if (content == null || content.isEmpty()) {
                    continue;
                }
                String itemsLine = content.get("content");
                if (TextUtils.isEmpty(itemsLine)) {
                    continue;
                }
                // The regex matches a literal backslash followed by n, so items are split on the
                // two characters \n written in the INI text, not on real line breaks: "hi\nbye"
                // gives two items.
                String[] itemLines = itemsLine.split("\\\\n");
                if (itemLines.length <= 0) {
                    continue;
                }
                ArrayList<QuotationItem> items = new ArrayList<>(itemLines.length);
                for (String itemLine : itemLines) {
                    items.add(new QuotationItem(itemLine));
                }
                group.setItemList(items);
                group.setItemSize(items.size());
            }
            defaultQuotation.setGroupList(groups);
            defaultQuotation.setGroupSize(groups.size());
            return defaultQuotation;
        } catch (Exception e) {
            if (CrashHelper.isCrashCollectOpen()) {
                CrashHelper.throwCatchException(e);
            }
            return null;
        }
    }
}
