package com.miratra.merchant.ui.mineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * 描述：日历控件，按月显示日期格子，点击选择日期（可选一段区间）
 * <p>
 * The grid has 7 columns (Sunday first) and 6 rows and no header row: a cell is getWidth()/7 wide
 * and getHeight()/6 high. Day 1 of the shown month sits in row 0 at the column of its weekday;
 * day N sits at index (weekday of day 1 - Sunday) + N - 1, column index % 7, row index / 7.
 * Cells outside the shown month stay empty and ignore taps.
 */
public class CalendarView extends View {

    private static final int COLUMNS = 7;
    private static final int ROWS = 6;

    private boolean selectMore; // 是否可以选择一段日期
    private boolean isClick; // 最后一次点击的日期是否可选
    private boolean rangeStarted; // 区间已选了开始，等待结束
    private Date minDate; // 可选的第一天
    private Date selectedStartDate;
    private Date selectedEndDate;
    private Date downDate; // 最后一次点击的日期
    private final Calendar shownMonth = Calendar.getInstance(); // 当前显示的月份（该月1号）
    private int downIndex = -1;
    private OnItemClickListener onItemClickListener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context) {
        super(context);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectPaint.setColor(Color.parseColor("#FFB74D"));
        shownMonth.setTime(dayOf(new Date()));
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
    }

    public void setSelectMore(boolean selectMore) {
        this.selectMore = selectMore;
    }

    public boolean isSelectMore() {
        return selectMore;
    }

    /**
     * 设置初始化时间: the first day the calendar offers. Earlier days are refused.
     */
    public void setCalendarData(Date date) {
        minDate = dayOf(date);
        invalidate();
    }

    /**
     * The shown month as "year-month", e.g. "2026-12".
     */
    public String getYearAndmonth() {
        return shownMonth.get(Calendar.YEAR) + "-" + (shownMonth.get(Calendar.MONTH) + 1);
    }

    public String clickLeftMonth() {
        shownMonth.add(Calendar.MONTH, -1);
        invalidate();
        return getYearAndmonth();
    }

    public String clickRightMonth() {
        shownMonth.add(Calendar.MONTH, 1);
        invalidate();
        return getYearAndmonth();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Whether the last tapped day could be chosen (not before the first day, not after today).
     */
    public boolean isClick() {
        return isClick;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = width * ROWS / COLUMNS; // 方格
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        textPaint.setTextSize(cellHeight * 0.4f);
        Date today = dayOf(new Date());
        int offset = firstDayOffset();
        int days = shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar day = (Calendar) shownMonth.clone();
        for (int n = 1; n <= days; n++) {
            day.set(Calendar.DAY_OF_MONTH, n);
            Date date = day.getTime();
            int index = offset + n - 1;
            float left = (index % COLUMNS) * cellWidth;
            float top = (index / COLUMNS) * cellHeight;
            if (isSelected(date)) {
                canvas.drawRect(left, top, left + cellWidth, top + cellHeight, selectPaint);
            }
            textPaint.setColor(isRefused(date, today) ? Color.LTGRAY : Color.BLACK);
            float baseline = top + cellHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(n), left + cellWidth / 2, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downIndex = indexAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                int upIndex = indexAt(event.getX(), event.getY());
                if (upIndex == downIndex) {
                    Date date = dateAt(upIndex);
                    if (date != null) {
                        onDayTapped(date);
                    }
                }
                downIndex = -1;
                return true;
            default:
                return true;
        }
    }

    /**
     * A refused day leaves the selection as it was. isClick() is set before the listener is
     * called, and the listener hears of every tapped day, refused or not.
     */
    private void onDayTapped(Date date) {
        downDate = date;
        if (isRefused(date, dayOf(new Date()))) {
            isClick = false;
        } else {
            isClick = true;
            if (selectMore) {
                if (!rangeStarted) {
                    // 第一次点击：区间的开始（结束暂时同一天）
                    selectedStartDate = date;
                    selectedEndDate = date;
                    rangeStarted = true;
                } else {
                    // 第二次点击：区间的结束，早于开始则互换
                    if (date.before(selectedStartDate)) {
                        selectedEndDate = selectedStartDate;
                        selectedStartDate = date;
                    } else {
                        selectedEndDate = date;
                    }
                    rangeStarted = false;
                }
            } else {
                selectedStartDate = date;
                selectedEndDate = date;
            }
            invalidate();
        }
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(selectedStartDate, selectedEndDate, downDate);
        }
    }

    private boolean isRefused(Date date, Date today) {
        return (minDate != null && date.before(minDate)) || date.after(today);
    }

    private boolean isSelected(Date date) {
        return selectedStartDate != null && selectedEndDate != null
                && !date.before(selectedStartDate) && !date.after(selectedEndDate);
    }

    /**
     * Cell index (row * 7 + column) of the point, or -1 outside the grid.
     */
    private int indexAt(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0 || x < 0 || y < 0) {
            return -1;
        }
        int column = (int) (x / (getWidth() / (float) COLUMNS));
        int row = (int) (y / (getHeight() / (float) ROWS));
        if (column >= COLUMNS || row >= ROWS) {
            return -1;
        }
        return row * COLUMNS + column;
    }

    /**
     * The day of the shown month at the cell, or null for an empty cell.
     */
    private Date dateAt(int index) {
        if (index < 0) {
            return null;
        }
        int n = index - firstDayOffset() + 1;
        if (n < 1 || n > shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return null;
        }
        Calendar day = (Calendar) shownMonth.clone();
        day.set(Calendar.DAY_OF_MONTH, n);
        return day.getTime();
    }

    private int firstDayOffset() {
        return shownMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /**
     * The date at 00:00:00.000 of its day.
     */
    private static Date dayOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public interface OnItemClickListener {
        void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate);
    }
}
