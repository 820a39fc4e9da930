/*
 * Binds the product-details screen's views and click handlers onto a ProductDetails instance, and
 * releases those references again. bind looks up every required view in source through the finder,
 * casts it to the field's declared type and stores it on the target. Views that also carry an
 * action get a click listener that forwards to a no-argument method on the target. unbind must run
 * after bind, since it only nulls the fields that bind filled.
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

/**
 * The type bound T is ProductDetails or a subclass, so the field names and handler methods used
 * below must exist on that class with matching view types.
 */
public class ProductDetails$$ViewBinder<T extends com.zallevik.ProductDetails> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is resolved by its R.id and cast to its field type, in declaration order. A missing
   * id or a type that does not match makes the finder fail with the quoted description, so a
   * layout change must keep every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the handler bound to this view, so an error points
    // at both.
    view = finder.findRequiredView(source, R.id.my_space_product, "field 'mySpaceIcon' and method 'addToSpace'");
    target.mySpaceIcon = finder.castView(view, R.id.my_space_product, "field 'mySpaceIcon'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the my-space icon
    // calls addToSpace once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addToSpace();
      }
    });
    // The recommend icon is handled the same way, forwarding its clicks to recommendProduct.
    view = finder.findRequiredView(source, R.id.recommend_product, "field 'recommendIcon' and method 'recommendProduct'");
    target.recommendIcon = finder.castView(view, R.id.recommend_product, "field 'recommendIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.recommendProduct();
      }
    });
    // The slider dots panel and the view pager are stored as fields only, with no listener
    // attached here.
    view = finder.findRequiredView(source, R.id.SliderDots, "field 'sliderDotspanel'");
    target.sliderDotspanel = finder.castView(view, R.id.SliderDots, "field 'sliderDotspanel'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.features_details, "field 'features_details'");
    target.features_details = finder.castView(view, R.id.features_details, "field 'features_details'");
    view = finder.findRequiredView(source, R.id.description_detail, "field 'description_detail'");
    target.description_detail = finder.castView(view, R.id.description_detail, "field 'description_detail'");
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
    // The view with id title is stored in the field titltScreen; that spelling must match the
    // field on ProductDetails.
    view = finder.findRequiredView(source, R.id.title, "field 'titltScreen'");
    target.titltScreen = finder.castView(view, R.id.title, "field 'titltScreen'");
    // The back button's clicks go to goBack on the target.
    view = finder.findRequiredView(source, R.id.back_search, "field 'backButton' and method 'goBack'");
    target.backButton = finder.castView(view, R.id.back_search, "field 'backButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goBack();
      }
    });
    // The enquiry text is clickable and calls enquiryClick.
    view = finder.findRequiredView(source, R.id.enquiry_text, "field 'enquiryText' and method 'enquiryClick'");
    target.enquiryText = finder.castView(view, R.id.enquiry_text, "field 'enquiryText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.enquiryClick();
      }
    });
    // The id linear2 fills priceLinear, so that container's layout id and field name differ.
    view = finder.findRequiredView(source, R.id.linear2, "field 'priceLinear'");
    target.priceLinear = finder.castView(view, R.id.linear2, "field 'priceLinear'");
    // Add to cart, buy now and login each call their own handler on the target through the same
    // debounced listener.
    view = finder.findRequiredView(source, R.id.add_to_cart, "field 'addToCartButton' and method 'addToCart'");
    target.addToCartButton = finder.castView(view, R.id.add_to_cart, "field 'addToCartButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addToCart();
      }
    });
    view = finder.findRequiredView(source, R.id.buy_now, "field 'buyNowButton' and method 'buyNowProduct'");
    target.buyNowButton = finder.castView(view, R.id.buy_now, "field 'buyNowButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.buyNowProduct();
      }
    });
    view = finder.findRequiredView(source, R.id.login_user, "field 'loginButton' and method 'login'");
    target.loginButton = finder.castView(view, R.id.login_user, "field 'loginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.login_warning_text, "field 'loginWarningText'");
    target.loginWarningText = finder.castView(view, R.id.login_warning_text, "field 'loginWarningText'");
    // The cart badge text view is itself the click target for goToCart.
    view = finder.findRequiredView(source, R.id.actionbar_notifcation_textview, "field 'badgeText' and method 'goToCart'");
    target.badgeText = finder.castView(view, R.id.actionbar_notifcation_textview, "field 'badgeText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goToCart();
      }
    });
    view = finder.findRequiredView(source, R.id.ratings_text, "field 'ratings_text'");
    target.ratings_text = finder.castView(view, R.id.ratings_text, "field 'ratings_text'");
    // The id star fills ratings_star_text, and linear3 further down fills ratingLinear.
    view = finder.findRequiredView(source, R.id.star, "field 'ratings_star_text'");
    target.ratings_star_text = finder.castView(view, R.id.star, "field 'ratings_star_text'");
    view = finder.findRequiredView(source, R.id.ratings, "field 'ratings'");
    target.ratings = finder.castView(view, R.id.ratings, "field 'ratings'");
    view = finder.findRequiredView(source, R.id.linear3, "field 'ratingLinear'");
    target.ratingLinear = finder.castView(view, R.id.linear3, "field 'ratingLinear'");
  }

  /**
   * Fields are cleared in the same order bind set them. The click listeners stay attached to their
   * views and still hold the target.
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
    target.enquiryText = null;
    target.priceLinear = null;
    target.addToCartButton = null;
    target.buyNowButton = null;
    target.loginButton = null;
    target.loginWarningText = null;
    target.badgeText = null;
    target.ratings_text = null;
    target.ratings_star_text = null;
    target.ratings = null;
    target.ratingLinear = null;
  }
}
