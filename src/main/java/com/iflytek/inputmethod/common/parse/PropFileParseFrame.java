/*
 * Builds objects from sections of ini-style files. getParserData takes the parser registered for a
 * type, finds section [key] in the first of that type's search paths that holds it, and feeds the
 * section's name=value pairs to the parser in file order before taking the result. Parsers are
 * registered lazily, through registerAllDataParser, on the first lookup. Each file is read once
 * into middleData and each result made without parameters is kept in parsedData, so repeat lookups
 * skip reading and parsing until the matching clear method runs.
 */
package com.iflytek.inputmethod.common.parse;

import android.content.Context;
import android.util.SparseArray;

import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses property (ini) files through registered data parsers. Each data type has a parser and
 * the files searched for its sections; a section [KEY] is read as name=value lines and handed to
 * the type's parser. The files read (middle data) and the objects parsed are kept until cleared.
 */
public abstract class PropFileParseFrame {

    /**
     * One parser per type; registering a second parser for a type replaces the first.
     */
    private final SparseArray<AbsComplexDataParser> parsers = new SparseArray<>();
    /**
     * Files for each type, searched in the order they were registered.
     */
    private final SparseArray<List<String>> searchPaths = new SparseArray<>();
    /**
     * Maps a file path to its sections and each section name to its properties; every type that
     * reads that path shares it.
     */
    private final Map<String, Map<String, Map<String, String>>> middleData = new HashMap<>();
    /**
     * Results are keyed as "type|key", for example "3|Button", and only lookups without parameters
     * are stored.
     */
    private final Map<String, Object> parsedData = new HashMap<>();
    /**
     * Set before registerAllDataParser runs, so registration happens once even if that method
     * itself looks up data through this frame.
     */
    private boolean registered;

    public abstract void registerAllDataParser();

    public abstract boolean isFilesInAssets();

    public abstract Context getApplacationContext();

    public void registeDataParser(int type, AbsComplexDataParser parser) {
        // The parser keeps the frame so it can resolve sections that its values name through
        // getParserData.
        parser.setParserSet(this);
        parsers.put(type, parser);
    }

    public void registeParserSearchPath(int type, String path) {
        List<String> paths = searchPaths.get(type);
        if (paths == null) {
            paths = new ArrayList<>();
            searchPaths.put(type, paths);
        }
        paths.add(path);
    }

    /**
     * Clears only the search paths; cached files and parsed results stay.
     */
    public void unRegisteParserSearchPath() {
        searchPaths.clear();
    }

    public void clearAllMiddleData() {
        middleData.clear();
    }

    public void clearAllPasedData() {
        parsedData.clear();
    }

    public Object getParserResult(int type, String key) {
        return getParserData(type, key, null);
    }

    /**
     * The object that the type's parser makes of section [key] (the first search path holding
     * it), with the parameters applied after the section's own properties. Null when there is no
     * parser or no such section. Objects parsed without parameters are kept and handed out again.
     */
    public synchronized Object getParserData(int type, String key, HashMap<String, String> parameters) {
        // A null key returns before parser registration is triggered.
        if (key == null) {
            return null;
        }
        if (!registered) {
            registered = true;
            registerAllDataParser();
        }
        String cacheKey = type + "|" + key;
        // containsKey is used rather than a null check, so a stored null result is also served
        // from the cache.
        if (parameters == null && parsedData.containsKey(cacheKey)) {
            return parsedData.get(cacheKey);
        }
        AbsComplexDataParser parser = parsers.get(type);
        Map<String, String> section = findSection(type, key);
        if (parser == null || section == null) {
            return null;
        }
        parser.newPreParser();
        parser.newParserData();
        for (Map.Entry<String, String> entry : section.entrySet()) {
            parser.parserProperty(entry.getKey(), entry.getValue());
        }
        // Parameters are fed after the section, so a name present in both reaches the parser last
        // with the parameter's value; for example, section color=red and parameter color=blue
        // passes red, then blue.
        if (parameters != null) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                parser.parserProperty(entry.getKey(), entry.getValue());
            }
        }
        parser.finishParse();
        Object result = parser.obtainResult();
        // A result built with parameters depends on them, so it is not stored under the plain key.
        if (parameters == null) {
            parsedData.put(cacheKey, result);
        }
        return result;
    }

    private Map<String, String> findSection(int type, String key) {
        List<String> paths = searchPaths.get(type);
        if (paths == null) {
            return null;
        }
        for (String path : paths) {
            Map<String, Map<String, String>> sections = readFile(path);
            // The exact name is tried first; otherwise the first section in file order whose name
            // matches ignoring case is used, so key "Main" finds [main].
            Map<String, String> section = sections.get(key);
            if (section == null) {
                for (Map.Entry<String, Map<String, String>> entry : sections.entrySet()) {
                    if (entry.getKey().equalsIgnoreCase(key)) {
                        section = entry.getValue();
                        break;
                    }
                }
            }
            // A path without the section falls through to the next one, and the first hit wins
            // even if later paths also have the section.
            if (section != null) {
                return section;
            }
        }
        return null;
    }

    /** Sections of the file in their order; an unreadable file has none. */
    private Map<String, Map<String, String>> readFile(String path) {
        // A file read once, even one that yielded no sections, is served from memory until
        // clearAllMiddleData.
        Map<String, Map<String, String>> sections = middleData.get(path);
        if (sections != null) {
            return sections;
        }
        sections = new LinkedHashMap<>();
        InputStream in = null;
        try {
            in = isFilesInAssets() ? getApplacationContext().getAssets().open(path) : new FileInputStream(path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            Map<String, String> current = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Strips a UTF-8 byte order mark, which readLine keeps and trim leaves in place at
                // the start of the first line.
                if (line.startsWith("\uFEFF")) {
                    line = line.substring(1);
                }
                if (line.isEmpty() || line.startsWith(";") || line.startsWith("#") || line.startsWith("//")) {
                    continue;
                }
                // A header starts a new section; a repeated header name replaces the earlier
                // section's pairs.
                if (line.startsWith("[") && line.endsWith("]")) {
                    current = new LinkedHashMap<>();
                    sections.put(line.substring(1, line.length() - 1).trim(), current);
                    continue;
                }
                int eq = line.indexOf('=');
                // Lines before the first header and lines with no '=' or a leading '=' are
                // skipped; only the first '=' splits, so a=b=c gives name a and value b=c, and a
                // repeated name keeps its last value.
                if (current != null && eq > 0) {
                    current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (IOException | RuntimeException e) {
            // an unreadable or missing file counts as one without sections
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Stored even when reading failed partway, holding whatever sections were read before the
        // failure.
        middleData.put(path, sections);
        return sections;
    }
}
