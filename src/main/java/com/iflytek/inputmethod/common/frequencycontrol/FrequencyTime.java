package com.iflytek.inputmethod.common.frequencycontrol;

/**
 * A point of the day in a frequency rule, such as hour 19.
 */
public class FrequencyTime {

    final FrequencyUnit unit;
    final int value;

    public FrequencyTime(FrequencyUnit unit, int value) {
        this.unit = unit;
        this.value = value;
    }
}
