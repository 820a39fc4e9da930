/*
 * Wires OrderProductDetails: looks up the list, the two text views and the back button, throwing
 * if an id is missing or has the wrong view type, and routes back-button clicks to backButton().
 * unbind clears the four fields but leaves the click listener on the view.
 */
package com.zallevik;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OrderProductDetails$$ViewBinder<T extends OrderProductDetails> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_list, "field 'orderListView'");
    target.orderListView = finder.castView(view, R.id.order_list, "field 'orderListView'");
    view = finder.findRequiredView(source, R.id.order_no, "field 'orderTextView'");
    target.orderTextView = finder.castView(view, R.id.order_no, "field 'orderTextView'");
    view = finder.findRequiredView(source, R.id.shipping_address, "field 'shippingAddress'");
    target.shippingAddress = finder.castView(view, R.id.shipping_address, "field 'shippingAddress'");
    // The description names both the field and the method, so a missing back_button produces a
    // message saying what depended on it.
    view = finder.findRequiredView(source, R.id.back_button, "field 'back_button' and method 'backButton'");
    target.back_button = finder.castView(view, R.id.back_button, "field 'back_button'");
    // DebouncingOnClickListener ignores further clicks until a re-enable step it posts to the main
    // thread has run, so a rapid double tap calls backButton() once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.backButton();
        }
      });
  }

  @Override public void unbind(T target) {
    target.orderListView = null;
    target.orderTextView = null;
    target.shippingAddress = null;
    target.back_button = null;
  }
}
