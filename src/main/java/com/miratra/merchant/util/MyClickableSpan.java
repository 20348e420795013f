/*
 * Builds styled, tappable ranges inside a SpannableString for a TextView. Static helpers attach
 * MyClickableSpan, ForegroundColorSpan and AbsoluteSizeSpan instances over a start-inclusive,
 * end-exclusive range. Each MyClickableSpan holds a tag and hands it back to its MyClickable
 * callback when tapped. Taps only reach the spans after setClickeAndBgColor installs
 * LinkMovementMethod on the TextView that shows the string. Other helpers set HTML text, or set
 * underline or strike-through paint flags, on a whole TextView.
 */
package com.miratra.merchant.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * <创建点击间>
 */
public class MyClickableSpan extends ClickableSpan {
    /**
     * Opaque value handed back unchanged to the callback, so one callback can tell several spans
     * apart.
     */
    private Object tag;
    MyClickable myClickable;


    public MyClickableSpan(Object object, MyClickable myClickable) {
        tag = object;
        this.myClickable = myClickable;
    }


    @Override
    public void onClick(View view) {
        myClickable.onClick(tag);
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call applies the link color and an underline; the next line turns only the
        // underline off, so the link color stays.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);     //去下划线
    }

    /**
     * 间点击事件（多个）,最外层单独使用
     */
    public static void setClickableSpanClick(SpannableString spannableString, int start, int end, Object tag, MyClickable myClickable) {
        // The span covers start up to end minus one, e.g. start 2 and end 5 covers characters 2 to
        // 4; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside it.
        spannableString.setSpan(new MyClickableSpan(tag, myClickable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置颜色设置成自己需要的颜色,最外层单独使用
     * 单独使用（注：setClickableSpanClick(spannableString, start, end, tag, myClickable);配合使用才能启用点击）
     */
    public static void setClickableSpanColor(SpannableString spannableString, int start, int end, int color) {
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置字体大小
     * 单独使用（注：setClickableSpanClick(spannableString, start, end, tag, myClickable);配合使用才能启用点击）
     */
    public static void setClickableSpanSize(SpannableString spannableString, int start, int end, int size) {
        spannableString.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 颜色+点击
     */
    public static void setClickableSpan(SpannableString spannableString, int start, int end, Object tag, int color, MyClickable myClickable) {
        spannableString.setSpan(new MyClickableSpan(tag, myClickable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 大小+颜色+点击
     */
    public static void setClickableSpan(SpannableString spannableString, int start, int end, Object tag, int color, int size, MyClickable myClickable) {
        spannableString.setSpan(new MyClickableSpan(tag, myClickable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置字体大小+颜色,最外层单独使用
     */
    public static void setSpan(SpannableString spannableString, int start, int end, boolean isUseSize, int size, boolean isUseColor, int color) {
        // Each flag works on its own; with both false the string is left unchanged.
        if (isUseColor)
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isUseSize)
            spannableString.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 使SpannableString生效，最外层单独使用
     */
    public static void setClickeAndBgColor(Context context, TextView textView) {
        // Without LinkMovementMethod the TextView never routes touches to ClickableSpan.onClick;
        // the transparent highlight hides the tint drawn over a pressed span.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
    }

    public static void setText(TextView textView, String text) {
        // Parses the string as HTML, so tags in it style the text instead of showing literally.
        textView.setText(Html.fromHtml(text));
    }

    /**
     * 设置TextView下划线,设置中划线,最外层单独使用
     * static final int STRIKE_THRU_TEXT_FLAG ：中划线
     * static final int UNDERLINE_TEXT_FLAG ：底部划线
     *
     * @param type 0底部划线 1中划线
     */
    public static void setTextLine(TextView tv, int type) {
        switch (type) {
            case 0:
                // setFlags replaces every paint flag, so choosing one style drops any flag set
                // before, e.g. type 0 after type 1 removes the strike-through.
                tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                break;
            case 1:
                tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                break;
            default:
                break;
        }
        // Runs for every type, including values other than 0 and 1, which leave the line flags
        // untouched.
        tv.getPaint().setAntiAlias(true);// 抗锯齿
    }


    public interface MyClickable {
        void onClick(Object tag);
    }
}
