package com.iflytek.inputmethod.common.support.v4.view;

/**
 * The project's name for the support library's pager adapter, which does the work.
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
