/*
 * Fills the @Bind fields of OrderProductDetailScreen from a view hierarchy and clears them again;
 * ButterKnife.bind finds this class by the target class name plus "$$ViewBinder". bind looks up
 * each id in source through the Finder, which throws when a required view is absent, then casts
 * the view to the type of the field it goes into. unbind sets every field back to null. No click
 * listeners are set here, since the activity wires its badge clicks itself in onCreate.
 */
package com.zallevik;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class OrderProductDetailScreen$$ViewBinder<T extends OrderProductDetailScreen> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the Finder searches, the activity itself when reached through
   * ButterKnife.bind(this); target is the object whose fields are written, and T lets a subclass
   * of the screen use the same binder.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed until it has been
    // cast and stored.
    View view;
    // The quoted text names the field in the exception message if R.id.imgview is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.imgview, "field 'bigImage'");
    // castView takes its result type from the field, here ImageView; a view of another class makes
    // it throw instead of assigning.
    target.bigImage = finder.castView(view, R.id.imgview, "field 'bigImage'");
    view = finder.findRequiredView(source, R.id.color_name, "field 'color_details'");
    target.color_details = finder.castView(view, R.id.color_name, "field 'color_details'");
    view = finder.findRequiredView(source, R.id.size_name, "field 'Size'");
    target.Size = finder.castView(view, R.id.size_name, "field 'Size'");
    view = finder.findRequiredView(source, R.id.estimated_days, "field 'estimatedDays'");
    target.estimatedDays = finder.castView(view, R.id.estimated_days, "field 'estimatedDays'");
    view = finder.findRequiredView(source, R.id.return_type, "field 'returnType'");
    target.returnType = finder.castView(view, R.id.return_type, "field 'returnType'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'product_name'");
    target.product_name = finder.castView(view, R.id.product_name, "field 'product_name'");
    view = finder.findRequiredView(source, R.id.product_current_price, "field 'productCurrentPrice'");
    target.productCurrentPrice = finder.castView(view, R.id.product_current_price, "field 'productCurrentPrice'");
    // Each lookup is independent of the others, so the date field placed between the two price
    // fields changes nothing.
    view = finder.findRequiredView(source, R.id.date_detail, "field 'shippingDate'");
    target.shippingDate = finder.castView(view, R.id.date_detail, "field 'shippingDate'");
    view = finder.findRequiredView(source, R.id.product_discounted_price, "field 'productDiscountedPrice'");
    target.productDiscountedPrice = finder.castView(view, R.id.product_discounted_price, "field 'productDiscountedPrice'");
    view = finder.findRequiredView(source, R.id.customer_name, "field 'cName'");
    target.cName = finder.castView(view, R.id.customer_name, "field 'cName'");
    view = finder.findRequiredView(source, R.id.address_order, "field 'addressOrder'");
    target.addressOrder = finder.castView(view, R.id.address_order, "field 'addressOrder'");
    view = finder.findRequiredView(source, R.id.phone_txt, "field 'phoneOrder'");
    target.phoneOrder = finder.castView(view, R.id.phone_txt, "field 'phoneOrder'");
    view = finder.findRequiredView(source, R.id.email_txt, "field 'emailOrder'");
    target.emailOrder = finder.castView(view, R.id.email_txt, "field 'emailOrder'");
    view = finder.findRequiredView(source, R.id.gst_txt, "field 'gstOrder'");
    target.gstOrder = finder.castView(view, R.id.gst_txt, "field 'gstOrder'");
    view = finder.findRequiredView(source, R.id.title, "field 'titltScreen'");
    target.titltScreen = finder.castView(view, R.id.title, "field 'titltScreen'");
    view = finder.findRequiredView(source, R.id.actionbar_notifcation_textview, "field 'badgeText'");
    target.badgeText = finder.castView(view, R.id.actionbar_notifcation_textview, "field 'badgeText'");
    view = finder.findRequiredView(source, R.id.badge_image, "field 'badge_image'");
    target.badge_image = finder.castView(view, R.id.badge_image, "field 'badge_image'");
  }

  /**
   * After this runs the activity holds no view references, and any later use of these fields
   * throws NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.bigImage = null;
    target.color_details = null;
    target.Size = null;
    target.estimatedDays = null;
    target.returnType = null;
    target.product_name = null;
    target.productCurrentPrice = null;
    target.shippingDate = null;
    target.productDiscountedPrice = null;
    target.cName = null;
    target.addressOrder = null;
    target.phoneOrder = null;
    target.emailOrder = null;
    target.gstOrder = null;
    target.titltScreen = null;
    target.badgeText = null;
    target.badge_image = null;
  }
}
