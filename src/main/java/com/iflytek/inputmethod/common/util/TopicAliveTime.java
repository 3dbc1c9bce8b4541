package com.iflytek.inputmethod.common.util;

/**
 * When the user entered the topic screens (0 while not timed), and whether they are on them now.
 */
public final class TopicAliveTime {

    public static volatile long sAliveTime;
    public static volatile boolean sIsOnTopic;

    private TopicAliveTime() {
    }
}
