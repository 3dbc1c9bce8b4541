/*
 * Stand-in for the maker's utility library (com.iflytek.common.util.data), written from its
 * caller: reads a flat XML document into a map from each leaf element's name to its text.
 */
package com.iflytek.common.util.data;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.HashMap;

public final class XmlUtils {

    private XmlUtils() {
    }

    /** Null for null or unreadable XML. */
    public static HashMap<String, String> parseResult(String xml) {
        if (xml == null) {
            return null;
        }
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            HashMap<String, String> result = new HashMap<String, String>();
            String name = null;
            StringBuilder text = new StringBuilder();
            boolean leaf = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    name = parser.getName();
                    text.setLength(0);
                    leaf = true;
                } else if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    if (leaf && name != null && name.equals(parser.getName())) {
                        result.put(name, text.toString().trim());
                    }
                    leaf = false;
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
