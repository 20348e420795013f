/*
 * Butter Knife binder for CalendarActivity. bind resolves nine required views by id, casts each
 * one to its field's type and stores it on the activity, and unbind nulls the same nine fields.
 * The calendar_ton button also gets a DebouncingOnClickListener that forwards clicks to the
 * activity's onViewClicked. That id must therefore be present in the layout both as a field and as
 * a click source.
 */
package com.miratra.merchant.ui.home1;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miratra.merchant.R;
import com.miratra.merchant.ui.mineview.CalendarView;

/**
 * Butter Knife 'Field' binding.
 */
// Generated code from Butter Knife. Do not modify!
public class CalendarActivity$$ViewBinder<T extends com.miratra.merchant.ui.home1.CalendarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_backs, "field 'baseHuitui'");
    // The explicit type argument fixes castView's result to the field's type; a view of another
    // class fails at bind time, with the description naming the field.
    target.baseHuitui = finder.<ImageView>castView(view, R.id.base_backs, "field 'baseHuitui'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.<TextView>castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'titleRightIv'");
    target.titleRightIv = finder.<ImageView>castView(view, R.id.title_right_iv, "field 'titleRightIv'");
    view = finder.findRequiredView(source, R.id.base_textte, "field 'baseTextte'");
    target.baseTextte = finder.<TextView>castView(view, R.id.base_textte, "field 'baseTextte'");
    view = finder.findRequiredView(source, R.id.calendarCenter, "field 'calendarCenter'");
    target.calendarCenter = finder.<TextView>castView(view, R.id.calendarCenter, "field 'calendarCenter'");
    view = finder.findRequiredView(source, R.id.calendarLeft, "field 'calendarLeft'");
    target.calendarLeft = finder.<ImageButton>castView(view, R.id.calendarLeft, "field 'calendarLeft'");
    view = finder.findRequiredView(source, R.id.calendarRight, "field 'calendarRight'");
    target.calendarRight = finder.<ImageButton>castView(view, R.id.calendarRight, "field 'calendarRight'");
    view = finder.findRequiredView(source, R.id.calendar, "field 'calendar'");
    target.calendar = finder.<CalendarView>castView(view, R.id.calendar, "field 'calendar'");
    // A single lookup serves both the field and the click handler, which is why the description
    // mentions both.
    view = finder.findRequiredView(source, R.id.calendar_ton, "field 'calendarTon' and method 'onViewClicked'");
    target.calendarTon = finder.<Button>castView(view, R.id.calendar_ton, "field 'calendarTon'");
    // Debouncing ignores further clicks until a posted re-enable has run on the main thread, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only field references are dropped here; the click listener set in bind stays attached to the
   * button view.
   */
  @Override public void unbind(T target) {
    target.baseHuitui = null;
    target.titleText = null;
    target.titleRightIv = null;
    target.baseTextte = null;
    target.calendarCenter = null;
    target.calendarLeft = null;
    target.calendarRight = null;
    target.calendar = null;
    target.calendarTon = null;
  }
}
