/*
 * A date picker made of three wheel views for year, month and day keeps a selected date inside a
 * min/max range. All three wheels read from shared mutable DateBean state. update() rebuilds the
 * year list, then the month list, then the day list, because each later list depends on the
 * earlier choice and may clamp it. Wheel callbacks write the picked value into currentDate,
 * rebuild the wheels that depend on it, then notify the listener. Months are held as 1..12 and
 * converted to Calendar's 0-based months only in the extension helpers.
 */
package com.iflytek.inputmethod.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import app.R
import com.iflytek.inputmethod.common.util.DeviceUtil
import java.util.Calendar

class DatePickerView : ConstraintLayout {

    /**
     * The !! throws if the id is missing from the inflated layout; these are first read from
     * update(), after the constructor has inflated the layout.
     */
    private val yearView: CommonWheelView by lazy { findViewById<CommonWheelView>(R.id.year_wheel_View)!! }
    private val monthView: CommonWheelView by lazy { findViewById<CommonWheelView>(R.id.month_wheel_View)!! }
    private val dayView: CommonWheelView by lazy { findViewById<CommonWheelView>(R.id.day_wheel_View)!! }

    /**
     * Default range is 1900-01-01 to 2100-12-31; setMinDate and setMaxDate overwrite these fields
     * in place.
     */
    private val minDate: DateBean by lazy { DateBean(1900, 1, 1) }
    private val maxDate: DateBean by lazy { DateBean(2100, 12, 31) }
    /**
     * Starts at today's date on first access, then is changed in place by wheel callbacks,
     * setCurrentDate and the clamping in updateMonth/updateDay.
     */
    internal val currentDate: DateBean by lazy {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        DateBean(
            year = calendar.getYear(),
            month = calendar.getMonth(),
            day = calendar.getDay()
        )
    }

    /**
     * Fires after every wheel change and after setCurrentDate, but not after setMinDate or
     * setMaxDate.
     */
    private var dateChangedListener: ((year: Int, month: Int, day: Int) -> Unit)? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflation must come before initView, since update() is the first code to touch the
        // lazily found wheels.
        LayoutInflater.from(context).inflate(R.layout.layout_date_picker, this)
        initView()
        setListener()
    }

    private fun setListener() {
        yearView.setOnWheelChangedListener { _, item ->
            currentDate.year = item.toInt()
            // Month is rebuilt before day because the day list depends on the month, which may
            // just have been clamped.
            updateMonth()
            updateDay()
            dateChangedListener?.invoke(currentDate.year, currentDate.month, currentDate.day)
        }
        monthView.setOnWheelChangedListener { _, item ->
            currentDate.month = item.toInt()
            updateDay()
            dateChangedListener?.invoke(currentDate.year, currentDate.month, currentDate.day)
        }
        dayView.setOnWheelChangedListener { _, item ->
            currentDate.day = item.toInt()
            dateChangedListener?.invoke(currentDate.year, currentDate.month, currentDate.day)
        }
    }

    private fun initView() {
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )

        params.topMargin = DeviceUtil.dpToPxInt(context, 10f)
        params.bottomMargin = DeviceUtil.dpToPxInt(context, 15f)
        layoutParams = params
        update()
    }

    /**
     * No check that the new minimum stays below maxDate; updateYear then leaves the year wheel as
     * it was.
     */
    fun setMinDate(timestamp: Long) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        minDate.year = calendar.getYear()
        minDate.month = calendar.getMonth()
        minDate.day = calendar.getDay()
        update()
    }

    fun setMaxDate(timestamp: Long) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        maxDate.year = calendar.getYear()
        maxDate.month = calendar.getMonth()
        maxDate.day = calendar.getDay()
        update()
    }

    fun setCurrentDate(timestamp: Long) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        currentDate.year = calendar.getYear()
        currentDate.month = calendar.getMonth()
        currentDate.day = calendar.getDay()
        update()
        // The listener gets the values after update(), so it sees any clamping done there.
        dateChangedListener?.invoke(currentDate.year, currentDate.month, currentDate.day)
    }

    /**
     * Calendar.getInstance() starts at the current time, so the result keeps the current hour,
     * minute, second and millisecond and replaces only year, month and day.
     */
    fun getResult(): Long {
        val calendar = Calendar.getInstance()
        calendar.setYear(currentDate.year)
        calendar.setMonth(currentDate.month)
        calendar.setDay(currentDate.day)
        return calendar.timeInMillis
    }

    fun setOnDateChangedListener(listener: (year: Int, month: Int, day: Int) -> Unit) {
        dateChangedListener = listener
    }

    private fun update() {
        updateYear()
        updateMonth()
        updateDay()
    }

    private fun updateYear() {
        // When the current year is out of range, or the range is inverted, this returns without
        // touching the year wheel; update() still rebuilds month and day. Example: min 2000 with
        // current 1995 keeps the old year list.
        if (minDate.year > currentDate.year || currentDate.year > maxDate.year || minDate.year > maxDate.year) {
            return
        }
        val yearList = mutableListOf<String>()
        (minDate.year..maxDate.year).forEach {
            yearList.add(it.toString())
        }
        yearView.setList(yearList)
        // The index is an offset from the minimum year: with min 1900 and current 2024 it is 124.
        yearView.setSelectedIndex(currentDate.year - minDate.year)
    }

    internal fun updateMonth() {
        val monthList = mutableListOf<String>()
        val index: Int
        when (currentDate.year) {
            // This branch is checked first, so when min and max share a year it caps the list at
            // maxDate.month. Example: range 2020-03..2020-07 with month 9 gives 03..07, clamps the
            // month to 7 and sets index 4.
            minDate.year -> {
                val lastMonth = if (minDate.year == maxDate.year) maxDate.month else 12
                (minDate.month..lastMonth).forEach {
                    monthList.add(it.parseNumber())
                }
                if (currentDate.month < minDate.month) {
                    currentDate.month = minDate.month
                    index = 0
                } else if (currentDate.month > lastMonth) {
                    currentDate.month = lastMonth
                    index = lastMonth - minDate.month
                } else {
                    index = currentDate.month - minDate.month
                }
            }
            // In the max year the list runs 1..maxDate.month, and a later month is pulled back to
            // maxDate.month.
            maxDate.year -> {
                (1..maxDate.month).forEach {
                    monthList.add(it.parseNumber())
                }
                if (currentDate.month > maxDate.month) {
                    currentDate.month = maxDate.month
                    index = maxDate.month - 1
                } else {
                    index = currentDate.month - 1
                }
            }
            else -> {
                (1..12).forEach {
                    monthList.add(it.parseNumber())
                }
                // Years strictly between the limits list all 12 months, and the month is not
                // clamped here.
                index = currentDate.month - 1
            }
        }
        monthView.setList(monthList)
        monthView.setSelectedIndex(index)
    }

    internal fun updateDay() {
        val dayList = mutableListOf<String>()
        val index: Int
        when {
            // This branch wins when min and max fall in the same month, capping days at
            // maxDate.day. Example: min 2021-02-10 with day 30 gives 10..28, clamps the day to 28
            // and sets index 18.
            currentDate.year == minDate.year && currentDate.month == minDate.month -> {
                val daysInMonth = if (currentDate.year == maxDate.year && currentDate.month == maxDate.month) maxDate.day else getDaysInMonth(currentDate.month, currentDate.year)
                (minDate.day..daysInMonth).forEach {
                    dayList.add(it.parseNumber())
                }
                if (currentDate.day < minDate.day) {
                    currentDate.day = minDate.day
                    index = 0
                } else if (currentDate.day > daysInMonth) {
                    currentDate.day = daysInMonth
                    index = daysInMonth - minDate.day
                } else {
                    index = currentDate.day - minDate.day
                }
            }
            // In the max month the days run 1..maxDate.day, and a later day is clamped.
            currentDate.year == maxDate.year && currentDate.month == maxDate.month -> {
                (1..maxDate.day).forEach {
                    dayList.add(it.parseNumber())
                }
                if (currentDate.day > maxDate.day) {
                    currentDate.day = maxDate.day
                    index = maxDate.day - 1
                } else {
                    index = currentDate.day - 1
                }
            }
            else -> {
                val daysInMonth = getDaysInMonth(currentDate.month, currentDate.year)
                (1..daysInMonth).forEach {
                    dayList.add(it.parseNumber())
                }
                // Clamps when moving to a shorter month: Jan 31 becomes Feb 28 in 2023, with index
                // 27.
                if (currentDate.day > daysInMonth) {
                    currentDate.day = daysInMonth
                    index = daysInMonth - 1
                } else {
                    index = currentDate.day - 1
                }
            }
        }
        dayView.setList(dayList)
        dayView.setSelectedIndex(index)
    }

    /**
     * Month is 1-based here, so it is not the same as Calendar.MONTH.
     */
    data class DateBean(
        var year: Int,
        var month: Int,
        var day: Int
    )

    internal fun Calendar.getYear(): Int {
        return this.get(Calendar.YEAR)
    }

    internal fun Calendar.getMonth(): Int {
        // Calendar.MONTH is 0-based, so adding 1 gives 1..12; setMonth below subtracts it again.
        return this.get(Calendar.MONTH) + 1
    }

    internal fun Calendar.getDay(): Int {
        return this.get(Calendar.DAY_OF_MONTH)
    }

    private fun Calendar.setYear(year: Int) {
        this.set(Calendar.YEAR, year)
    }

    private fun Calendar.setMonth(month: Int) {
        this.set(Calendar.MONTH, month - 1)
    }

    private fun Calendar.setDay(day: Int) {
        this.set(Calendar.DAY_OF_MONTH, day)
    }

    private fun getDaysInMonth(month: Int, year: Int): Int {
        when (month) {
            1, 3, 5, 7, 8, 10, 12 -> return 31
            // Gregorian leap rule: 2024 and 2000 give 29, while 1900 gives 28.
            2 -> return if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) 29 else 28
            4, 6, 9, 11 -> return 30
        }
        // Any month outside 1..12 yields 0, which would produce an empty or reversed day range.
        return 0
    }

    private fun Int.parseNumber(): String {
        // Zero-pads to two digits, so 3 becomes "03"; the wheel callbacks turn it back into a
        // number with toInt().
        return String.format("%02d", this)
    }
}
