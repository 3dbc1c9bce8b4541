package com.iflytek.inputmethod.wizard;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.common.util.StatusBarUtil;

import java.util.ArrayList;

/**
 * A page of the first-run wizard. The pages still to come travel with the intent as a list of
 * activity class names; a page may queue one more right after itself, and switchToPipelineNextPage
 * opens the next page (handing on the rest of the list) and closes this one. A page may ask for a
 * see-through status bar with dark icons.
 */
public class BasePipelineActivity extends FlytekActivity {

    public static final String EXTRA_PIPELINE = "pipeline";

    private final ArrayList<String> mPipeline = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> pipeline = getIntent() != null ? getIntent().getStringArrayListExtra(EXTRA_PIPELINE) : null;
        if (pipeline != null) {
            mPipeline.addAll(pipeline);
        }
        if (shouldTransparentStatueBar()) {
            StatusBarUtil.transparencyBar(this);
        }
        if (shouldStatusBarDarkMode()) {
            StatusBarUtil.statusBarDarkMode(this);
        }
    }

    public boolean shouldTransparentStatueBar() {
        return false;
    }

    public boolean shouldStatusBarDarkMode() {
        return false;
    }

    /** Queues the given page to come right after this one. */
    protected void addPipelineItem(String className) {
        mPipeline.add(0, className);
    }

    protected void switchToPipelineNextPage() {
        if (!mPipeline.isEmpty()) {
            String next = mPipeline.remove(0);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, next));
            intent.putStringArrayListExtra(EXTRA_PIPELINE, new ArrayList<>(mPipeline));
            startActivity(intent);
        }
        finish();
    }
}
