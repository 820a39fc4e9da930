/*
 * Connects CheckOutProduct's annotated view fields and click methods to its inflated layout;
 * ButterKnife.bind(this) in onCreate runs bind. bind looks up each id, casts the view into its
 * field, and puts debounced click listeners on the address, checkout and back views that call
 * addAddress, checkOutMyCart and backScreen. unbind clears the field references.
 */
package com.zallevik;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CheckOutProduct$$ViewBinder<T extends CheckOutProduct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent, so the layout
    // must contain every id listed here. The quoted text is used only in that error.
    view = finder.findRequiredView(source, R.id.login_id, "field 'loginID'");
    target.loginID = finder.castView(view, R.id.login_id, "field 'loginID'");
    view = finder.findRequiredView(source, R.id.default_address, "field 'defaultAdrressText'");
    target.defaultAdrressText = finder.castView(view, R.id.default_address, "field 'defaultAdrressText'");
    // The same view fills the addAddress field and acts as the click target for the addAddress
    // method.
    view = finder.findRequiredView(source, R.id.add_address, "field 'addAddress' and method 'addAddress'");
    target.addAddress = finder.castView(view, R.id.add_address, "field 'addAddress'");
    // DebouncingOnClickListener drops further clicks that arrive before the first one is released,
    // so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addAddress();
      }
    });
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
    view = finder.findRequiredView(source, R.id.checkout_mycart, "field 'checkOutMyCart' and method 'checkOutMyCart'");
    target.checkOutMyCart = finder.castView(view, R.id.checkout_mycart, "field 'checkOutMyCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkOutMyCart();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.actionbar_notifcation_textview, "field 'badgeText'");
    target.badgeText = finder.castView(view, R.id.actionbar_notifcation_textview, "field 'badgeText'");
    view = finder.findRequiredView(source, R.id.back_search, "field 'backButton' and method 'backScreen'");
    target.backButton = finder.castView(view, R.id.back_search, "field 'backButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.use_zallevik_money_check, "field 'useZallevikMoneyCheck'");
    target.useZallevikMoneyCheck = finder.castView(view, R.id.use_zallevik_money_check, "field 'useZallevikMoneyCheck'");
    view = finder.findRequiredView(source, R.id.wallet_balanceText, "field 'walletBalance'");
    target.walletBalance = finder.castView(view, R.id.wallet_balanceText, "field 'walletBalance'");
    view = finder.findRequiredView(source, R.id.money_debited_text, "field 'moneyDebitedText'");
    target.moneyDebitedText = finder.castView(view, R.id.money_debited_text, "field 'moneyDebitedText'");
  }

  /**
   * Clears only the field references; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.loginID = null;
    target.defaultAdrressText = null;
    target.addAddress = null;
    target.subTotalText = null;
    target.taxesCartText = null;
    target.shippingTotalText = null;
    target.youSaveText = null;
    target.youPayText = null;
    target.checkOutMyCart = null;
    target.titleTextView = null;
    target.badgeText = null;
    target.backButton = null;
    target.useZallevikMoneyCheck = null;
    target.walletBalance = null;
    target.moneyDebitedText = null;
  }
}
