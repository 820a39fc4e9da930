/*
 * Connects MySpaceFragment's four view fields to its layout. bind looks up each id with
 * findRequiredView and casts the view into the matching field. The quoted field names label any
 * lookup failure. unbind sets the same fields back to null.
 */
package com.zallevik.AppFragments;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallevik.R;

public class MySpaceFragment$$ViewBinder<T extends com.zallevik.AppFragments.MySpaceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myspace_grid_list, "field 'mySpaceGridList'");
    target.mySpaceGridList = finder.castView(view, R.id.myspace_grid_list, "field 'mySpaceGridList'");
    view = finder.findRequiredView(source, R.id.no_data_found, "field 'noDataFound'");
    target.noDataFound = finder.castView(view, R.id.no_data_found, "field 'noDataFound'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.searchButton, "field 'searchButton'");
    target.searchButton = finder.castView(view, R.id.searchButton, "field 'searchButton'");
  }

  /**
   * After this runs, the fragment's bound views stay null until bind is called again, so nothing
   * may touch them in between.
   */
  @Override public void unbind(T target) {
    target.mySpaceGridList = null;
    target.noDataFound = null;
    target.searchEdit = null;
    target.searchButton = null;
  }
}
