/*
 * Binds the fragment's list, empty-state text, filter row and four filter views to their layout
 * ids, and routes clicks on the four filter views to the fragment's handlers. bind must run before
 * the fragment touches any of these fields, and unbind reverses it.
 */
package com.zallevik.AppFragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zallevik.R;

public class RecommendedFragment$$ViewBinder<T extends RecommendedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each lookup finds the required view by id and then
    // casts it into the fragment field; the quoted text names the field and method in the error
    // raised when a view is missing or has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_recommend, "field 'RecommendedList'");
    target.RecommendedList = finder.castView(view, R.id.recycler_view_recommend, "field 'RecommendedList'");
    view = finder.findRequiredView(source, R.id.no_data_found, "field 'noDataFound'");
    target.noDataFound = finder.castView(view, R.id.no_data_found, "field 'noDataFound'");
    view = finder.findRequiredView(source, R.id.month_linear, "field 'monthLinear'");
    target.monthLinear = finder.castView(view, R.id.month_linear, "field 'monthLinear'");
    view = finder.findRequiredView(source, R.id.all_button, "field 'allButton' and method 'allButtonClick'");
    target.allButton = finder.castView(view, R.id.all_button, "field 'allButton'");
    // The click goes to allButtonClick. The debouncing listener drops a second click arriving
    // right after the first, so one tap starts one fetch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.allButtonClick();
      }
    });
    // The remaining three views follow the same find, cast and listen pattern, each calling its
    // own handler.
    view = finder.findRequiredView(source, R.id.one_week_button, "field 'oneWeekButton' and method 'oneWeekClick'");
    target.oneWeekButton = finder.castView(view, R.id.one_week_button, "field 'oneWeekButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.oneWeekClick();
      }
    });
    view = finder.findRequiredView(source, R.id.one_month_button, "field 'oneMonthButton' and method 'oneMonthClick'");
    target.oneMonthButton = finder.castView(view, R.id.one_month_button, "field 'oneMonthButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.oneMonthClick();
      }
    });
    view = finder.findRequiredView(source, R.id.three_months_button, "field 'threeMonthButton' and method 'threeMonthsClick'");
    target.threeMonthButton = finder.castView(view, R.id.three_months_button, "field 'threeMonthButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.threeMonthsClick();
      }
    });
  }

  /**
   * Clears every field that bind set, so the fragment holds no views once its view hierarchy is
   * gone. The click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.RecommendedList = null;
    target.noDataFound = null;
    target.monthLinear = null;
    target.allButton = null;
    target.oneWeekButton = null;
    target.oneMonthButton = null;
    target.threeMonthButton = null;
  }
}
