/*
 * Settings object assembled through Builder. It holds black lists of hosts, cmds and URLs, a white
 * list of cmds, the URL keys and need-flags for cmd and trace id, and the fail and error call
 * limits that forceEnableEagleEye compares the counters against. build passes the builder's sets
 * by reference, so anything added to the builder later also appears in every config already built
 * from it.
 */
package com.iflytek.eagleeye;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashSet;

/**
 * <p>
 * 配置监听信息
 */
public final class EagleEyeConfig {

    private static final int DEFAULT_FAIL_CALL_COUNT = 10;
    private static final int DEFAULT_ERROR_CALL_COUNT = 5;
    /**
     * The references are final, but the sets they point to are mutable HashSets shared with the
     * Builder; adding the same value twice keeps only one copy.
     */
    public final Collection<String> blackHosts;
    public final Collection<String> blackCmds;
    public final Collection<String> blackUrls;
    public final Collection<String> whiteCmds;
    public final String cmdUrlKey;
    public final String traceIdUrlKey;
    public final boolean isNeedCmd;
    public final boolean isNeedTraceId;
    /**
     * Defaults to 10; forceEnableEagleEye resets the fail counter once the count is greater than
     * or equal to this value.
     */
    public final int maxFailCallCount;
    public final int maxErrorCallCount;

    private EagleEyeConfig(Builder builder) {
        this.blackHosts = builder.blackHostSet;
        this.blackCmds = builder.blackCmdSet;
        this.blackUrls = builder.blackUrlSet;
        this.whiteCmds = builder.whiteCmdSet;
        this.cmdUrlKey = builder.cmdUrlKey;
        this.traceIdUrlKey = builder.traceIdUrlKey;
        this.isNeedCmd = builder.needCmd;
        this.isNeedTraceId = builder.needTraceId;
        this.maxFailCallCount = builder.failCallCount;
        this.maxErrorCallCount = builder.errorCallCount;
    }

    @Override
    public String toString() {
        // The output includes only the black hosts, black cmds, the two keys and their flags; the
        // URL and white lists and the limits are not printed.
        return "EagleEyeConfig{" +
                ", blackHosts=" + blackHosts +
                ", blackCmds=" + blackCmds +
                ", cmdUrlKey='" + cmdUrlKey + '\'' +
                ", traceIdUrlKey='" + traceIdUrlKey + '\'' +
                ", isNeedCmd=" + isNeedCmd +
                ", isNeedTraceId=" + isNeedTraceId +
                '}';
    }

    public static class Builder {

        private Collection<String> blackHostSet = new HashSet<>(10);
        private Collection<String> blackCmdSet = new HashSet<>(10);
        private Collection<String> blackUrlSet = new HashSet<>(10);
        private Collection<String> whiteCmdSet = new HashSet<>(10);
        /**
         * Both need-flags default to false; they can only be changed together with their key
         * through setCmdUrlKey or setTraceIdUrlKey.
         */
        String cmdUrlKey = "cmd";
        String traceIdUrlKey = "traceId";
        boolean needCmd;
        boolean needTraceId;
        int failCallCount = DEFAULT_FAIL_CALL_COUNT;
        int errorCallCount = DEFAULT_ERROR_CALL_COUNT;

        public Builder addBlackHost(String blackHost) {
            blackHostSet.add(blackHost);
            return this;
        }

        public Builder addBlackCmd(String blackCmd) {
            blackCmdSet.add(blackCmd);
            return this;
        }

        public Builder addBlackUrl(String url) {
            blackUrlSet.add(url);
            return this;
        }

        /**
         * Rejects a null or empty key before changing anything, so a failed call leaves both the
         * key and the flag as they were.
         */
        public Builder setCmdUrlKey(String key, boolean isNeedCmd) {
            if (TextUtils.isEmpty(key)) {
                throw new IllegalArgumentException("cmd key can't be null!");
            }
            this.cmdUrlKey = key;
            this.needCmd = isNeedCmd;
            return this;
        }

        public Builder addWhiteCmd(String whiteCmd) {
            whiteCmdSet.add(whiteCmd);
            return this;
        }

        public Builder setTraceIdUrlKey(String key, boolean isNeedTraceId) {
            if (TextUtils.isEmpty(key)) {
                throw new IllegalArgumentException("traceId key can't ben null!");
            }
            this.traceIdUrlKey = key;
            this.needTraceId = isNeedTraceId;
            return this;
        }

        /**
         * No range check; a limit of 0 or below means any non-negative count meets it, so
         * forceEnableEagleEye always resets that counter.
         */
        public Builder maxFailCallCount(int failCount) {
            this.failCallCount = failCount;
            return this;
        }

        public Builder maxErrorCallCount(int errorCount) {
            this.errorCallCount = errorCount;
            return this;
        }

        /**
         * Each call creates a new config, but all configs from one builder share the same four
         * sets.
         */
        public EagleEyeConfig build() {
            return new EagleEyeConfig(this);
        }
    }

}
