package com.iflytek.inputmethod.api.search.data;

import java.util.List;

/**
 * The ad the search service offers for the speech panel: its kind (-1 none, 0 and 2 a picture,
 * 1 a text), its picture and texts, and what a tap opens.
 */
public class SpeechAdData {

    public int mAdType = -1;
    public String mPlanID;
    public String mSusMode;
    public String mBusinessType;
    public String mPicturePath;
    public String mTitle;
    public List<String> mPrompt;
    public int mAction;
    public String mActionParam;
    public String mPackageName;
    public String mBackupurl;
    public String mYuyinAdConvertColorl;
}
