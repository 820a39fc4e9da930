/*
 * Looks up the four views HomeFragment uses in its inflated layout, casts each to its field's type
 * and stores it on the fragment, and sends clicks on the retry image to tryAgain through a
 * debouncing listener. bind must run before any of these fields are read, and unbind sets the same
 * four fields back to null.
 */
package com.zallevik.AppFragments;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zallevik.R;

public class HomeFragment$$ViewBinder<T extends com.zallevik.AppFragments.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife puts in the error it raises when a required id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.try_again_image, "field 'try_again' and method 'tryAgain'");
    target.try_again = finder.castView(view, R.id.try_again_image, "field 'try_again'");
    // The listener goes on the same view stored in try_again, so the field and the click target
    // are one view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tryAgain();
      }
    });
    view = finder.findRequiredView(source, R.id.loader, "field 'loaderProgress'");
    target.loaderProgress = finder.castView(view, R.id.loader, "field 'loaderProgress'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'my_recycler_view'");
    target.my_recycler_view = finder.castView(view, R.id.recycler_view, "field 'my_recycler_view'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
  }

  @Override public void unbind(T target) {
    target.try_again = null;
    target.loaderProgress = null;
    target.my_recycler_view = null;
    target.mPager = null;
  }
}
