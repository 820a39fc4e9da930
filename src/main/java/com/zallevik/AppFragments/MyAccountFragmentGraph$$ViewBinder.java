/*
 * Binds the eight views that a MyAccountFragmentGraph reads to its fields by id, and routes taps
 * on the two tab labels to clickUser and clickOrder. Each findRequiredView call is given the
 * source and a description that is used in the error if the id is missing. castView then converts
 * the view to the field's declared type. unbind nulls all eight fields; the click listeners stay
 * attached to the views.
 */
package com.zallevik.AppFragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zallevik.R;

public class MyAccountFragmentGraph$$ViewBinder<T extends MyAccountFragmentGraph> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_view_profile, "field 'user_view_profile'");
    target.user_view_profile = finder.castView(view, R.id.user_view_profile, "field 'user_view_profile'");
    view = finder.findRequiredView(source, R.id.profile_linear, "field 'profileLinear'");
    target.profileLinear = finder.castView(view, R.id.profile_linear, "field 'profileLinear'");
    view = finder.findRequiredView(source, R.id.zallevik_money_linear, "field 'zallevikLinear'");
    target.zallevikLinear = finder.castView(view, R.id.zallevik_money_linear, "field 'zallevikLinear'");
    view = finder.findRequiredView(source, R.id.zallevikMoneyActive, "field 'zallevikMoneyActiveText'");
    target.zallevikMoneyActiveText = finder.castView(view, R.id.zallevikMoneyActive, "field 'zallevikMoneyActiveText'");
    view = finder.findRequiredView(source, R.id.zallevikMoneypassive, "field 'zallevikMoneyPassiveText'");
    target.zallevikMoneyPassiveText = finder.castView(view, R.id.zallevikMoneypassive, "field 'zallevikMoneyPassiveText'");
    // A single lookup serves both the field and the click handler, so the view that is stored is
    // the same one that gets the listener.
    view = finder.findRequiredView(source, R.id.user_view1, "field 'user_view' and method 'clickUser'");
    target.user_view = finder.castView(view, R.id.user_view1, "field 'user_view'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickUser();
      }
    });
    // Like user_view1, this one view is both stored in order_view and wired to clickOrder.
    view = finder.findRequiredView(source, R.id.order_view, "field 'order_view' and method 'clickOrder'");
    target.order_view = finder.castView(view, R.id.order_view, "field 'order_view'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickOrder();
      }
    });
    // The transaction list is bound as a field only and gets no listener.
    view = finder.findRequiredView(source, R.id.transaction_zallevik, "field 'transactionList'");
    target.transactionList = finder.castView(view, R.id.transaction_zallevik, "field 'transactionList'");
  }

  /**
   * After this the target's view fields are null, so the fragment must not touch them until it is
   * bound again.
   */
  @Override public void unbind(T target) {
    target.user_view_profile = null;
    target.profileLinear = null;
    target.zallevikLinear = null;
    target.zallevikMoneyActiveText = null;
    target.zallevikMoneyPassiveText = null;
    target.user_view = null;
    target.order_view = null;
    target.transactionList = null;
  }
}
