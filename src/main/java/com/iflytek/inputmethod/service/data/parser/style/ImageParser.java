/*
 * Builds one image section into an ImageData. newParserData resets the shared fields to their
 * defaults, parserProperty stores each recognised key, and obtainResult builds a NormalImageData
 * from them. The fields are instance state, so without the reset a section would inherit the
 * values of the section before it.
 */
package com.iflytek.inputmethod.service.data.parser.style;

import android.graphics.Rect;
import android.widget.ImageView;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;
import com.iflytek.inputmethod.service.data.module.style.ImageData;
import com.iflytek.inputmethod.service.data.module.style.NormalImageData;

/**
 * Parses an image section ([Image&lt;id&gt;]) of a skin's image ini:
 * TYPE (1: a normal picture, the default), SRC (file under the resource folder),
 * RECT (left,top,right,bottom) and SCALE_TYPE (a name of ImageView.ScaleType, e.g. CENTER).
 * A section of another type gives no image.
 */
public class ImageParser extends AbsComplexDataParser {

    private int type;
    private String src;
    private Rect rect;
    private ImageView.ScaleType scaleType;

    @Override
    public Object obtainResult() {
        if (type != 1) {
            return null;
        }
        NormalImageData data = new NormalImageData();
        data.setSrcPath(src);
        data.setRect(rect);
        data.setScaleType(scaleType);
        return (ImageData) data;
    }

    @Override
    public void newPreParser() {
    }

    @Override
    public void newParserData() {
        type = 1;
        src = null;
        rect = null;
        scaleType = null;
    }

    @Override
    public boolean parserProperty(String name, String value) {
        // Returning false marks the property as unhandled. That happens for a null name or value,
        // an unknown key, or a value that cannot be parsed.
        if (name == null || value == null) {
            return false;
        }
        if (name.equalsIgnoreCase("TYPE")) {
            try {
                type = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return false;
            }
        } else if (name.equalsIgnoreCase("SRC")) {
            src = value;
        } else if (name.equalsIgnoreCase("RECT")) {
            // For example, "0,0,48,32" gives a rect from (0,0) to (48,32). A list of three or five
            // numbers is rejected, and the earlier rect stays.
            int[] r = StringUtils.splitInt(value, ',');
            if (r == null || r.length != 4) {
                return false;
            }
            rect = new Rect(r[0], r[1], r[2], r[3]);
        } else if (name.equalsIgnoreCase("SCALE_TYPE")) {
            try {
                // Case and surrounding spaces are ignored, so " center " matches CENTER. An
                // unknown name leaves the scale type as it was.
                scaleType = ImageView.ScaleType.valueOf(value.trim().toUpperCase());
            } catch (IllegalArgumentException e) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }
}
