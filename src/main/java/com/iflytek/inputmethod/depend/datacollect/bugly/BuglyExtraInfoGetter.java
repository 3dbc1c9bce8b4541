package com.iflytek.inputmethod.depend.datacollect.bugly;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extra facts added to each crash report: the memory state of the process when it was written.
 */
public class BuglyExtraInfoGetter {

    public Map<String, String> getExtraInfo() {
        Runtime runtime = Runtime.getRuntime();
        Map<String, String> info = new LinkedHashMap<String, String>();
        info.put("max_memory_kb", String.valueOf(runtime.maxMemory() / 1024));
        info.put("used_memory_kb", String.valueOf((runtime.totalMemory() - runtime.freeMemory()) / 1024));
        info.put("thread_count", String.valueOf(Thread.activeCount()));
        return info;
    }
}
