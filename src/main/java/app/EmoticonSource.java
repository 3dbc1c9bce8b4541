/*
 * Reads the built-in emoticon tabs from a UTF-8 asset text file, and serves itself as the business
 * entity: get returns this same instance and recycle does nothing. loadTabs reads the file line by
 * line. Blank lines and lines starting with # are skipped. A bracketed line containing a bar
 * starts a new tab, and every other line becomes an emoticon of the current tab.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol;
import com.iflytek.inputmethod.service.data.interfaces.IBusinessEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The built-in emoticon tabs, read from assets/emoticon/emoticons.txt ([type|name] opens a tab,
 * then one emoticon a line); the emoticon module's business entity.
 */
public class EmoticonSource implements IBusinessEntity<EmoticonSource> {

    private static final String ASSET = "emoticon/emoticons.txt";

    private final Context context;

    public EmoticonSource(Context context) {
        this.context = context;
    }

    @Override
    public EmoticonSource get() {
        return this;
    }

    @Override
    public void recycle() {
    }

    /** The built-in tabs in file order; none when the asset is missing. */
    public ArrayList<EmoticonItem> loadTabs() {
        ArrayList<EmoticonItem> tabs = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(ASSET), "UTF-8"))) {
            EmoticonItem tab = null;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]") && line.contains("|")) {
                    // The split limit of 2 keeps any further bars inside the name; for [3|Faces],
                    // head is {"3", "Faces"}, which gives type 3, id emoticon_id_3 and name Faces.
                    String[] head = line.substring(1, line.length() - 1).split("\\|", 2);
                    tab = new EmoticonItem();
                    // Byte.parseByte throws NumberFormatException for a non-numeric type or one
                    // outside -128..127, such as 200, and the IOException catch below does not
                    // take it.
                    tab.setType(Byte.parseByte(head[0].trim()));
                    tab.setId("emoticon_id_" + head[0].trim());
                    tab.setName(head[1].trim());
                    tabs.add(tab);
                } else if (tab != null) {
                    // Each line is stored twice, as a symbol with cursor offset 0 and as raw text,
                    // and it is not trimmed.
                    tab.getSymbols().add(new ParsedSymbol(line, 0));
                    tab.getEmoticons().add(line);
                }
            }
        } catch (IOException e) {
            // No asset: no built-in tabs.
        }
        // A read error partway through still returns the tabs parsed up to that point.
        return tabs;
    }
}
