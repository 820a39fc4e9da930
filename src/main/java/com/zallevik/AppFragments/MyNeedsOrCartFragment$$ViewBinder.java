/*
 * Connects MyNeedsOrCartFragment's annotated fields and click methods to views in an inflated
 * layout. bind looks up each required id through the finder, casts the view to the field's type
 * and assigns it. For four views it also attaches a click listener that calls the matching
 * fragment method. unbind sets the same fields back to null, while the listeners stay on the
 * views.
 */
package com.zallevik.AppFragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zallevik.R;

/**
 * Generic over T so the same binder also serves any subclass of the fragment.
 */
public class MyNeedsOrCartFragment$$ViewBinder<T extends MyNeedsOrCartFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup before the cast to the field's type.
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted text names the
    // field in that error, and castView uses it when the view's type does not match.
    view = finder.findRequiredView(source, R.id.cart_list, "field 'cartListRecycle'");
    target.cartListRecycle = finder.castView(view, R.id.cart_list, "field 'cartListRecycle'");
    view = finder.findRequiredView(source, R.id.subtotal, "field 'subTotalText'");
    target.subTotalText = finder.castView(view, R.id.subtotal, "field 'subTotalText'");
    view = finder.findRequiredView(source, R.id.taxes_cart, "field 'taxesCartText'");
    target.taxesCartText = finder.castView(view, R.id.taxes_cart, "field 'taxesCartText'");
    view = finder.findRequiredView(source, R.id.shipping_cart_amnt, "field 'shippingTotalText'");
    target.shippingTotalText = finder.castView(view, R.id.shipping_cart_amnt, "field 'shippingTotalText'");
    view = finder.findRequiredView(source, R.id.you_saved_amnt, "field 'youSaveText'");
    target.youSaveText = finder.castView(view, R.id.you_saved_amnt, "field 'youSaveText'");
    view = finder.findRequiredView(source, R.id.you_pay_amnt, "field 'youPayText'");
    target.youPayText = finder.castView(view, R.id.you_pay_amnt, "field 'youPayText'");
    view = finder.findRequiredView(source, R.id.relative_bottom, "field 'bottomRelativeView'");
    target.bottomRelativeView = finder.castView(view, R.id.relative_bottom, "field 'bottomRelativeView'");
    view = finder.findRequiredView(source, R.id.noDataInCart, "field 'noDataInCart'");
    target.noDataInCart = finder.castView(view, R.id.noDataInCart, "field 'noDataInCart'");
    // For views that also carry a click method, the description names both the field and the
    // method.
    view = finder.findRequiredView(source, R.id.checkout_mycart, "field 'checkoutMyCart' and method 'checkoutCart'");
    target.checkoutMyCart = finder.castView(view, R.id.checkout_mycart, "field 'checkoutMyCart'");
    // The debouncing listener ignores extra clicks that arrive before the first one is handled, so
    // a double tap does not start checkout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkoutCart();
      }
    });
    view = finder.findRequiredView(source, R.id.code_box, "field 'couponCodeEdit'");
    target.couponCodeEdit = finder.castView(view, R.id.code_box, "field 'couponCodeEdit'");
    // Clicks on the apply view go to applyCoupon, which decides from its text whether to apply or
    // remove.
    view = finder.findRequiredView(source, R.id.appli_code, "field 'applyCode' and method 'applyCoupon'");
    target.applyCode = finder.castView(view, R.id.appli_code, "field 'applyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyCoupon();
      }
    });
    view = finder.findRequiredView(source, R.id.no_data_found, "field 'noDataFound'");
    target.noDataFound = finder.castView(view, R.id.no_data_found, "field 'noDataFound'");
    view = finder.findRequiredView(source, R.id.recycler_vw, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_vw, "field 'recyclerView'");
    // The two tab views forward clicks to showPendingOrder and showExecuted.
    view = finder.findRequiredView(source, R.id.pending_order, "field 'pendingOrderText' and method 'showPendingOrder'");
    target.pendingOrderText = finder.castView(view, R.id.pending_order, "field 'pendingOrderText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPendingOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.executed_order, "field 'executedOrderText' and method 'showExecuted'");
    target.executedOrderText = finder.castView(view, R.id.executed_order, "field 'executedOrderText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showExecuted();
      }
    });
    view = finder.findRequiredView(source, R.id.my_cart_linear, "field 'myCartLinear'");
    target.myCartLinear = finder.castView(view, R.id.my_cart_linear, "field 'myCartLinear'");
    view = finder.findRequiredView(source, R.id.order_list_linear, "field 'myOrderLinear'");
    target.myOrderLinear = finder.castView(view, R.id.order_list_linear, "field 'myOrderLinear'");
  }

  /**
   * Nulls every bound field so the fragment no longer holds the views after teardown; any use of
   * them after this fails.
   */
  @Override
  public void unbind(T target) {
    target.cartListRecycle = null;
    target.subTotalText = null;
    target.taxesCartText = null;
    target.shippingTotalText = null;
    target.youSaveText = null;
    target.youPayText = null;
    target.bottomRelativeView = null;
    target.noDataInCart = null;
    target.checkoutMyCart = null;
    target.couponCodeEdit = null;
    target.applyCode = null;
    target.noDataFound = null;
    target.recyclerView = null;
    target.pendingOrderText = null;
    target.executedOrderText = null;
    target.myCartLinear = null;
    target.myOrderLinear = null;
  }
}
