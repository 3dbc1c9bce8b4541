package com.iflytek.inputmethod.depend.input.figuretext;

/**
 * One figure-text style ("flower text"): its id and its title, the sample the list shows.
 */
public class FigureTextItem {

    public String mFlowerId;

    public String mTitle;
}
