package app;

import java.util.HashMap;

/**
 * Both maps use the same language ids as keys and are shared, mutable static state.
 */
public class LanguageDictTables {

    /**
     * 语种 id 对应的标志位
     */
    public static final HashMap<Integer, Integer> flagsById = new LanguageFlagMap();

    /**
     * 语种 id 对应的词典文件名映射
     */
    public static final HashMap<Integer, String> dictFilesById = new LanguageDictFileMap();
}
