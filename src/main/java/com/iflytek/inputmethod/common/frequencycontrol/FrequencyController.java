package com.iflytek.inputmethod.common.frequencycontrol;

import android.text.TextUtils;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Decides whether something shown now and then (a guide, a tip) may show again, from the times it
 * was shown before. The times are kept under the controller's name, so they last across runs.
 */
public class FrequencyController {

    private static final String KEY_PREFIX = "frequency_control_";

    private final String key;
    private final int maxCount;
    private final long coldDown;
    private final List<IntervalRule> intervalRules;
    private final FrequencyTime rangeStart;
    private final FrequencyTime rangeEnd;

    private FrequencyController(Builder builder) {
        this.key = KEY_PREFIX + builder.name;
        this.maxCount = builder.maxCount;
        this.coldDown = builder.coldDown;
        this.intervalRules = builder.intervalRules;
        this.rangeStart = builder.rangeStart;
        this.rangeEnd = builder.rangeEnd;
    }

    /** True when a show at this time keeps every rule of the controller. */
    public boolean checkTime(long time) {
        List<Long> times = readTimes();
        if (maxCount > 0 && times.size() >= maxCount) {
            return false;
        }
        if (coldDown > 0 && !times.isEmpty() && time - times.get(times.size() - 1) < coldDown) {
            return false;
        }
        if (rangeStart != null && rangeEnd != null && !inRange(time)) {
            return false;
        }
        for (IntervalRule rule : intervalRules) {
            long windowStart = rule.windowStart(time);
            int inWindow = 0;
            for (long shown : times) {
                if (shown >= windowStart && shown <= time) {
                    inWindow++;
                }
            }
            if (inWindow >= rule.count) {
                return false;
            }
        }
        return true;
    }

    /** Records a show at this time. */
    public void count(long time) {
        List<Long> times = readTimes();
        times.add(time);
        writeTimes(times);
    }

    /** The recorded show times, oldest first; empty when none is recorded. */
    public List<Long> getLatestTimeList() {
        return readTimes();
    }

    /** The first recorded show time, or 0 when none is recorded. */
    public long getStartTime() {
        List<Long> times = readTimes();
        return times.isEmpty() ? 0L : times.get(0);
    }

    /** Forgets every recorded show. */
    public void reset() {
        RunConfig.setString(key, "");
    }

    private boolean inRange(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int start = rangeStart.value;
        int end = rangeEnd.value;
        int now = calendar.get(rangeStart.unit.calendarField);
        return start <= end ? now >= start && now <= end : now >= start || now <= end;
    }

    private List<Long> readTimes() {
        List<Long> times = new ArrayList<>();
        String stored = RunConfig.getString(key, "");
        if (TextUtils.isEmpty(stored)) {
            return times;
        }
        for (String part : stored.split(",")) {
            try {
                times.add(Long.parseLong(part));
            } catch (NumberFormatException ignored) {
                // a damaged entry is skipped
            }
        }
        return times;
    }

    private void writeTimes(List<Long> times) {
        StringBuilder builder = new StringBuilder();
        for (Long time : times) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(time);
        }
        RunConfig.setString(key, builder.toString());
    }

    private static final class IntervalRule {
        final FrequencyUnit unit;
        final int interval;
        final boolean natural;
        final int count;

        IntervalRule(FrequencyUnit unit, int interval, boolean natural, int count) {
            this.unit = unit;
            this.interval = interval;
            this.natural = natural;
            this.count = count;
        }

        /**
         * Start of the window that holds this time: the last interval units before it, or, for a
         * natural window, from the start of the calendar unit interval - 1 units back.
         */
        long windowStart(long time) {
            if (!natural) {
                return time - interval * unit.millis + 1;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            if (unit == FrequencyUnit.DayOfMonth) {
                calendar.set(Calendar.HOUR_OF_DAY, 0);
            }
            calendar.add(unit.calendarField, -(interval - 1));
            return calendar.getTimeInMillis();
        }
    }

    public static class Builder {
        private final String name;
        private int maxCount;
        private long coldDown;
        private final List<IntervalRule> intervalRules = new ArrayList<>();
        private FrequencyTime rangeStart;
        private FrequencyTime rangeEnd;

        public Builder(String name) {
            this.name = name;
        }

        /** At most this many shows in all. */
        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /** At least this many milliseconds between two shows. */
        public Builder setColdDown(long coldDown) {
            this.coldDown = coldDown;
            return this;
        }

        /** At most one show in each run of this many calendar days. */
        public Builder addDayIntervalCount(int days) {
            intervalRules.add(new IntervalRule(FrequencyUnit.DayOfMonth, days, true, 1));
            return this;
        }

        /**
         * At most count shows within interval units of time; natural counts whole calendar units,
         * otherwise the window runs back from the moment checked.
         */
        public Builder addTimeIntervalCount(FrequencyUnit unit, int interval, boolean natural, int count) {
            intervalRules.add(new IntervalRule(unit, interval, natural, count));
            return this;
        }

        /** Shows only between these two points of the day, both included. */
        public Builder addTimeRange(FrequencyTime start, FrequencyTime end) {
            this.rangeStart = start;
            this.rangeEnd = end;
            return this;
        }

        public FrequencyController build() {
            return new FrequencyController(this);
        }
    }
}
