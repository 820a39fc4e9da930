/*
 * Connects ProductDetailScreen to its layout: bind looks up 25 views by id, casts each to the type
 * of the matching field and attaches click listeners for seven of them, and unbind nulls every
 * field. Lookups run one after another through the Finder, and the first missing or wrongly typed
 * view throws, leaving the later fields unset. Each listener calls a method on the screen
 * (addToSpace, recommendProduct, goBack, addToCart, buyProduct, login, enquiryClick), so those
 * methods must stay accessible from this package. The field types come from the screen, with
 * ViewPager, WebView, Button, ImageView, LinearLayout, RatingBar and TextView in use.
 */
package com.zallevik;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ProductDetailScreen$$ViewBinder<T extends ProductDetailScreen> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous listeners below capture it and call its methods when a
   * click arrives.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A view that is both stored and clickable is looked up once, with a description naming the
    // field and the method, and that same view object gets the listener.
    view = finder.findRequiredView(source, R.id.my_space_product, "field 'mySpaceIcon' and method 'addToSpace'");
    target.mySpaceIcon = finder.castView(view, R.id.my_space_product, "field 'mySpaceIcon'");
    // Every listener here is a DebouncingOnClickListener, which ignores clicks until its posted
    // re-enable step runs on the main thread, so a double tap on any of these views reaches the
    // screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.addToSpace();
        }
      });
    // recommend_product follows the same pattern: stored in recommendIcon, and clicks go to
    // recommendProduct().
    view = finder.findRequiredView(source, R.id.recommend_product, "field 'recommendIcon' and method 'recommendProduct'");
    target.recommendIcon = finder.castView(view, R.id.recommend_product, "field 'recommendIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.recommendProduct();
        }
      });
    // The ids do not always match the field names: SliderDots fills sliderDotspanel here, and
    // linear2, linear3 and star below fill priceLinear, ratingLinear and ratings_star_text.
    view = finder.findRequiredView(source, R.id.SliderDots, "field 'sliderDotspanel'");
    target.sliderDotspanel = finder.castView(view, R.id.SliderDots, "field 'sliderDotspanel'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.features_details, "field 'features_details'");
    target.features_details = finder.castView(view, R.id.features_details, "field 'features_details'");
    view = finder.findRequiredView(source, R.id.description_detail, "field 'description_detail'");
    target.description_detail = finder.castView(view, R.id.description_detail, "field 'description_detail'");
    // product_name, product_current_price and product_discounted_price are the same ids that
    // OrderProductDetailScreen$$ViewBinder binds, but here they are searched for in this screen's
    // own layout.
    view = finder.findRequiredView(source, R.id.product_name, "field 'product_name'");
    target.product_name = finder.castView(view, R.id.product_name, "field 'product_name'");
    view = finder.findRequiredView(source, R.id.product_current_price, "field 'productCurrentPrice'");
    target.productCurrentPrice = finder.castView(view, R.id.product_current_price, "field 'productCurrentPrice'");
    view = finder.findRequiredView(source, R.id.product_original_price, "field 'productOldPrice'");
    target.productOldPrice = finder.castView(view, R.id.product_original_price, "field 'productOldPrice'");
    view = finder.findRequiredView(source, R.id.product_discounted_price, "field 'productDiscountedPrice'");
    target.productDiscountedPrice = finder.castView(view, R.id.product_discounted_price, "field 'productDiscountedPrice'");
    view = finder.findRequiredView(source, R.id.product_information, "field 'product_information'");
    target.product_information = finder.castView(view, R.id.product_information, "field 'product_information'");
    view = finder.findRequiredView(source, R.id.title, "field 'titltScreen'");
    target.titltScreen = finder.castView(view, R.id.title, "field 'titltScreen'");
    // The back control has id back_search, is stored as backButton and calls goBack(), not a
    // method named after the field.
    view = finder.findRequiredView(source, R.id.back_search, "field 'backButton' and method 'goBack'");
    target.backButton = finder.castView(view, R.id.back_search, "field 'backButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.goBack();
        }
      });
    // The add-to-cart and buy-now buttons each get their own listener, calling addToCart() and
    // buyProduct() respectively.
    view = finder.findRequiredView(source, R.id.add_to_cart, "field 'addToCartButton' and method 'addToCart'");
    target.addToCartButton = finder.castView(view, R.id.add_to_cart, "field 'addToCartButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.addToCart();
        }
      });
    view = finder.findRequiredView(source, R.id.buy_now, "field 'buyNowButton' and method 'buyProduct'");
    target.buyNowButton = finder.castView(view, R.id.buy_now, "field 'buyNowButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.buyProduct();
        }
      });
    // The login button sits beside the login warning text bound next; clicks call login().
    view = finder.findRequiredView(source, R.id.login_user, "field 'loginButton' and method 'login'");
    target.loginButton = finder.castView(view, R.id.login_user, "field 'loginButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.login();
        }
      });
    view = finder.findRequiredView(source, R.id.login_warning_text, "field 'loginWarningText'");
    target.loginWarningText = finder.castView(view, R.id.login_warning_text, "field 'loginWarningText'");
    // enquiry_text is a text view that is also made clickable, so taps on it call enquiryClick().
    view = finder.findRequiredView(source, R.id.enquiry_text, "field 'enquiryText' and method 'enquiryClick'");
    target.enquiryText = finder.castView(view, R.id.enquiry_text, "field 'enquiryText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.enquiryClick();
        }
      });
    // addTocartLinear, priceLinear and ratingLinear are stored only as fields; no listener is
    // attached to these containers here.
    view = finder.findRequiredView(source, R.id.linear_add, "field 'addTocartLinear'");
    target.addTocartLinear = finder.castView(view, R.id.linear_add, "field 'addTocartLinear'");
    view = finder.findRequiredView(source, R.id.linear2, "field 'priceLinear'");
    target.priceLinear = finder.castView(view, R.id.linear2, "field 'priceLinear'");
    // Shares the actionbar_notifcation_textview id with the other screens' cart badge, looked up
    // again in this layout.
    view = finder.findRequiredView(source, R.id.actionbar_notifcation_textview, "field 'badgeText'");
    target.badgeText = finder.castView(view, R.id.actionbar_notifcation_textview, "field 'badgeText'");
    view = finder.findRequiredView(source, R.id.ratings_text, "field 'ratings_text'");
    target.ratings_text = finder.castView(view, R.id.ratings_text, "field 'ratings_text'");
    view = finder.findRequiredView(source, R.id.star, "field 'ratings_star_text'");
    target.ratings_star_text = finder.castView(view, R.id.star, "field 'ratings_star_text'");
    // ratings is bound with the type of its field on the screen, so a layout view of a different
    // class under R.id.ratings makes castView throw.
    view = finder.findRequiredView(source, R.id.ratings, "field 'ratings'");
    target.ratings = finder.castView(view, R.id.ratings, "field 'ratings'");
    view = finder.findRequiredView(source, R.id.linear3, "field 'ratingLinear'");
    target.ratingLinear = finder.castView(view, R.id.linear3, "field 'ratingLinear'");
  }

  /**
   * Only clears the 25 fields; the seven listeners set in bind stay attached to their views and
   * keep a reference to target until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.mySpaceIcon = null;
    target.recommendIcon = null;
    target.sliderDotspanel = null;
    target.viewPager = null;
    target.features_details = null;
    target.description_detail = null;
    target.product_name = null;
    target.productCurrentPrice = null;
    target.productOldPrice = null;
    target.productDiscountedPrice = null;
    target.product_information = null;
    target.titltScreen = null;
    target.backButton = null;
    target.addToCartButton = null;
    target.buyNowButton = null;
    target.loginButton = null;
    target.loginWarningText = null;
    target.enquiryText = null;
    target.addTocartLinear = null;
    target.priceLinear = null;
    target.badgeText = null;
    target.ratings_text = null;
    target.ratings_star_text = null;
    target.ratings = null;
    target.ratingLinear = null;
  }
}
