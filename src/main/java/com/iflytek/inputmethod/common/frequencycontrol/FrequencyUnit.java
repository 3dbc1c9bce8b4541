/*
 * Gives each unit the Calendar field used by natural windows and time-of-day ranges, and its
 * length in milliseconds for rolling windows.
 */
package com.iflytek.inputmethod.common.frequencycontrol;

import java.util.Calendar;

/**
 * A calendar field that frequency rules count in.
 */
public enum FrequencyUnit {
    Hour(Calendar.HOUR_OF_DAY, 60L * 60 * 1000),
    DayOfMonth(Calendar.DAY_OF_MONTH, 24L * 60 * 60 * 1000);

    final int calendarField;
    final long millis;

    FrequencyUnit(int calendarField, long millis) {
        this.calendarField = calendarField;
        this.millis = millis;
    }
}
