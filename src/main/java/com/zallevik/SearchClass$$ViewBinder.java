/*
 * Connects the seven annotated fields of SearchClass to their views by ID when SearchClass calls
 * ButterKnife.bind, and clears them again in unbind. Each lookup is required, so a layout missing
 * one of these IDs fails at bind time with the field name in the message. The search and back
 * views also get DebouncingOnClickListener handlers that call searchData and backScreen, so rapid
 * repeated taps do not fire twice.
 */
package com.zallevik;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SearchClass$$ViewBinder<T extends SearchClass> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_grid_list, "field 'searchProductGrid'");
    target.searchProductGrid = finder.castView(view, R.id.search_grid_list, "field 'searchProductGrid'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    // This view receives both the field assignment and the click handler that runs searchData.
    view = finder.findRequiredView(source, R.id.searchButton, "field 'searchButton' and method 'searchData'");
    target.searchButton = finder.castView(view, R.id.searchButton, "field 'searchButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.searchData();
      }
    });
    view = finder.findRequiredView(source, R.id.no_data_found, "field 'noDataFound'");
    target.noDataFound = finder.castView(view, R.id.no_data_found, "field 'noDataFound'");
    view = finder.findRequiredView(source, R.id.actionbar_notifcation_textview, "field 'badgeText'");
    target.badgeText = finder.castView(view, R.id.actionbar_notifcation_textview, "field 'badgeText'");
    view = finder.findRequiredView(source, R.id.back_search, "field 'backButton' and method 'backScreen'");
    target.backButton = finder.castView(view, R.id.back_search, "field 'backButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backScreen();
      }
    });
  }

  /**
   * Only the fields are set to null; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.searchProductGrid = null;
    target.titleTextView = null;
    target.searchEdit = null;
    target.searchButton = null;
    target.noDataFound = null;
    target.badgeText = null;
    target.backButton = null;
  }
}
