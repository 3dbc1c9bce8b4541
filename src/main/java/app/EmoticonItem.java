/*
 * Holds the data of one emoticon tab: its type code, key, id, name, a gif flag, and three lists,
 * which are parsed symbols, emoticon strings and words. Each field has a plain getter and setter,
 * and the class has no logic of its own.
 */
package app;

import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol;

import java.util.ArrayList;
import java.util.List;

/**
 * One emoticon tab: its type (0 recent, 10 favourite, 100 hot/online, 101 graphic, 103 a
 * collection, 104 the placeholder page), its key, id and name, and the emoticons it shows.
 */
public class EmoticonItem {

    /**
     * Defaults to 0, which is the code of the recent tab, until setType is called.
     */
    private byte type;
    private String key;
    private String id;
    private String name;
    /**
     * Defaults to false until setGif is called.
     */
    private boolean gif;
    /**
     * The three lists start empty rather than null. Their setters store whatever list they are
     * given, and their getters hand back that same list, so changes made by callers show up in
     * this item.
     */
    private List<ParsedSymbol> symbols = new ArrayList<>();
    private List<String> emoticons = new ArrayList<>();
    private List<String> words = new ArrayList<>();

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isGif() {
        return gif;
    }

    public void setGif(boolean gif) {
        this.gif = gif;
    }

    public List<ParsedSymbol> getSymbols() {
        return symbols;
    }

    public void setSymbols(List<ParsedSymbol> symbols) {
        this.symbols = symbols;
    }

    public List<String> getEmoticons() {
        return emoticons;
    }

    public void setEmoticons(List<String> emoticons) {
        this.emoticons = emoticons;
    }

    public List<String> getWords() {
        return words;
    }

    public void setWords(List<String> words) {
        this.words = words;
    }
}
