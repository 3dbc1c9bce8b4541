package com.iflytek.inputmethod.common.parse.dataparse;

import com.iflytek.inputmethod.common.parse.PropFileParseFrame;

/**
 * Turns one section of a property (ini) file into an object. The frame calls newPreParser and
 * newParserData, then parserProperty for each name=value of the section, then finishParse, and
 * takes the object from obtainResult. Through mParserSet a parser asks the frame for the objects
 * of other sections that a value names.
 */
public abstract class AbsComplexDataParser {

    protected PropFileParseFrame mParserSet;

    public void setParserSet(PropFileParseFrame parserSet) {
        mParserSet = parserSet;
    }

    public abstract Object obtainResult();

    public abstract void newPreParser();

    public abstract void newParserData();

    public abstract boolean parserProperty(String name, String value);

    public void finishParse() {
    }
}
