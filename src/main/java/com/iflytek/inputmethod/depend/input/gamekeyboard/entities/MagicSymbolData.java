package com.iflytek.inputmethod.depend.input.gamekeyboard.entities;

import java.util.ArrayList;

/**
 * A named group of symbols that the game keyboard offers.
 */
public class MagicSymbolData {

    public String mName;

    public ArrayList<String> mContents;
}
