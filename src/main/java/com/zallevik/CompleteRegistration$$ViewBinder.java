/*
 * Connects CompleteRegistration to its layout. bind looks up each view by id, casts it to the type
 * of its field and stores it, then attaches click listeners that call selectImageProfile,
 * saveCompleteRegistration and cancelCompleteRegistration. unbind later clears every field that
 * bind set. The ids, field names and types here must match the annotations and the layout, because
 * a missing id or a wrong view type stops bind with an error that names the field or method
 * involved.
 */
package com.zallevik;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Typed on CompleteRegistration or a subclass, so the binder can set the package-visible fields
 * and call the handler methods directly.
 */
public class CompleteRegistration$$ViewBinder<T extends com.zallevik.CompleteRegistration> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, such as the activity after setContentView.
   * Every lookup here is required, so bind cannot finish while any listed view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view, then casts it. The quoted text names the field in the error
    // raised when the id is absent or the view is of another type.
    view = finder.findRequiredView(source, R.id.affiliate_name, "field 'affiliateName'");
    target.affiliateName = finder.castView(view, R.id.affiliate_name, "field 'affiliateName'");
    view = finder.findRequiredView(source, R.id.affiliate_email, "field 'affiliateEmail'");
    target.affiliateEmail = finder.castView(view, R.id.affiliate_email, "field 'affiliateEmail'");
    view = finder.findRequiredView(source, R.id.affiliate_address, "field 'affiliateAddress'");
    target.affiliateAddress = finder.castView(view, R.id.affiliate_address, "field 'affiliateAddress'");
    view = finder.findRequiredView(source, R.id.affiliate_city, "field 'affiliateCity'");
    target.affiliateCity = finder.castView(view, R.id.affiliate_city, "field 'affiliateCity'");
    view = finder.findRequiredView(source, R.id.affiliate_pin, "field 'affiliatePin'");
    target.affiliatePin = finder.castView(view, R.id.affiliate_pin, "field 'affiliatePin'");
    // Spinners, radio views and the checkbox go through the same find-then-cast step. The cast
    // target is taken from the declared type of the field being assigned.
    view = finder.findRequiredView(source, R.id.country_spinner, "field 'countrySpinner'");
    target.countrySpinner = finder.castView(view, R.id.country_spinner, "field 'countrySpinner'");
    view = finder.findRequiredView(source, R.id.state_spinner, "field 'stateSpinner'");
    target.stateSpinner = finder.castView(view, R.id.state_spinner, "field 'stateSpinner'");
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'affiliateMobile'");
    target.affiliateMobile = finder.castView(view, R.id.mobile_number, "field 'affiliateMobile'");
    view = finder.findRequiredView(source, R.id.qualification, "field 'qualificationAffiliate'");
    target.qualificationAffiliate = finder.castView(view, R.id.qualification, "field 'qualificationAffiliate'");
    view = finder.findRequiredView(source, R.id.radio_group_type, "field 'affiliateTypeRadioGroup'");
    target.affiliateTypeRadioGroup = finder.castView(view, R.id.radio_group_type, "field 'affiliateTypeRadioGroup'");
    view = finder.findRequiredView(source, R.id.individual_radio, "field 'individualRadio'");
    target.individualRadio = finder.castView(view, R.id.individual_radio, "field 'individualRadio'");
    view = finder.findRequiredView(source, R.id.institution_radio, "field 'instituteRadio'");
    target.instituteRadio = finder.castView(view, R.id.institution_radio, "field 'instituteRadio'");
    view = finder.findRequiredView(source, R.id.affiliate_type_spinner, "field 'affiliateTypeSpinner'");
    target.affiliateTypeSpinner = finder.castView(view, R.id.affiliate_type_spinner, "field 'affiliateTypeSpinner'");
    view = finder.findRequiredView(source, R.id.designation, "field 'affiliateDesignation'");
    target.affiliateDesignation = finder.castView(view, R.id.designation, "field 'affiliateDesignation'");
    view = finder.findRequiredView(source, R.id.website, "field 'affiliateWebsite'");
    target.affiliateWebsite = finder.castView(view, R.id.website, "field 'affiliateWebsite'");
    view = finder.findRequiredView(source, R.id.skype_id, "field 'affiliateSkypeId'");
    target.affiliateSkypeId = finder.castView(view, R.id.skype_id, "field 'affiliateSkypeId'");
    view = finder.findRequiredView(source, R.id.service_tax, "field 'affiliateServiceTax'");
    target.affiliateServiceTax = finder.castView(view, R.id.service_tax, "field 'affiliateServiceTax'");
    view = finder.findRequiredView(source, R.id.registration_no, "field 'affiliateRegistrationNumber'");
    target.affiliateRegistrationNumber = finder.castView(view, R.id.registration_no, "field 'affiliateRegistrationNumber'");
    view = finder.findRequiredView(source, R.id.hospital_clinic_no, "field 'affiliateHospitalNo'");
    target.affiliateHospitalNo = finder.castView(view, R.id.hospital_clinic_no, "field 'affiliateHospitalNo'");
    view = finder.findRequiredView(source, R.id.pancard_no, "field 'affiliatePanCard'");
    target.affiliatePanCard = finder.castView(view, R.id.pancard_no, "field 'affiliatePanCard'");
    view = finder.findRequiredView(source, R.id.bank_account_name, "field 'affiliateBankAccountName'");
    target.affiliateBankAccountName = finder.castView(view, R.id.bank_account_name, "field 'affiliateBankAccountName'");
    view = finder.findRequiredView(source, R.id.bank_account_no, "field 'affiliateBankAccountNo'");
    target.affiliateBankAccountNo = finder.castView(view, R.id.bank_account_no, "field 'affiliateBankAccountNo'");
    view = finder.findRequiredView(source, R.id.bank_name, "field 'affiliateBankName'");
    target.affiliateBankName = finder.castView(view, R.id.bank_name, "field 'affiliateBankName'");
    view = finder.findRequiredView(source, R.id.bank_branch_name, "field 'affiliateBankBranchName'");
    target.affiliateBankBranchName = finder.castView(view, R.id.bank_branch_name, "field 'affiliateBankBranchName'");
    view = finder.findRequiredView(source, R.id.account_type, "field 'affiliateAccountType'");
    target.affiliateAccountType = finder.castView(view, R.id.account_type, "field 'affiliateAccountType'");
    view = finder.findRequiredView(source, R.id.bank_ifsc_code, "field 'affiliateBankIFSCcode'");
    target.affiliateBankIFSCcode = finder.castView(view, R.id.bank_ifsc_code, "field 'affiliateBankIFSCcode'");
    view = finder.findRequiredView(source, R.id.bank_swift_code, "field 'affiliateBankSwiftCode'");
    target.affiliateBankSwiftCode = finder.castView(view, R.id.bank_swift_code, "field 'affiliateBankSwiftCode'");
    view = finder.findRequiredView(source, R.id.termCheckBox, "field 'termCheckBox'");
    target.termCheckBox = finder.castView(view, R.id.termCheckBox, "field 'termCheckBox'");
    view = finder.findRequiredView(source, R.id.text_term_link, "field 'termLink'");
    target.termLink = finder.castView(view, R.id.text_term_link, "field 'termLink'");
    // profile_affiliate is both the profileImage field and the tap target for picking a photo, so
    // its description names the field and the method.
    view = finder.findRequiredView(source, R.id.profile_affiliate, "field 'profileImage' and method 'selectImageProfile'");
    target.profileImage = finder.castView(view, R.id.profile_affiliate, "field 'profileImage'");
    // Debounced listener, so repeated taps that arrive before the first has been handled are
    // dropped and the photo dialog opens once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.selectImageProfile();
      }
    });
    // Header views. setValuesOnView sets the title text and hides the other three.
    view = finder.findRequiredView(source, R.id.title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.actionbar_notifcation_textview, "field 'badgeText'");
    target.badgeText = finder.castView(view, R.id.actionbar_notifcation_textview, "field 'badgeText'");
    view = finder.findRequiredView(source, R.id.back_search, "field 'backButton'");
    target.backButton = finder.castView(view, R.id.back_search, "field 'backButton'");
    view = finder.findRequiredView(source, R.id.badge_image, "field 'badgeImage'");
    target.badgeImage = finder.castView(view, R.id.badge_image, "field 'badgeImage'");
    // save_complete and cancel_complete have no fields. The looked-up view is used only to attach
    // the click handler.
    view = finder.findRequiredView(source, R.id.save_complete, "method 'saveCompleteRegistration'");
    // Debouncing keeps a fast double tap from calling saveCompleteRegistration twice, which after
    // passing validation would start two registration requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.saveCompleteRegistration();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_complete, "method 'cancelCompleteRegistration'");
    // Cancel reaches finish through the same debounced path.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.cancelCompleteRegistration();
      }
    });
  }

  /**
   * Sets every bound field back to null so the activity no longer holds these views. The listeners
   * attached in bind are not removed, and the click-only views have no field to clear.
   */
  @Override public void unbind(T target) {
    // The order mirrors bind. Any field added there must also be cleared here.
    target.affiliateName = null;
    target.affiliateEmail = null;
    target.affiliateAddress = null;
    target.affiliateCity = null;
    target.affiliatePin = null;
    target.countrySpinner = null;
    target.stateSpinner = null;
    target.affiliateMobile = null;
    target.qualificationAffiliate = null;
    target.affiliateTypeRadioGroup = null;
    target.individualRadio = null;
    target.instituteRadio = null;
    target.affiliateTypeSpinner = null;
    target.affiliateDesignation = null;
    target.affiliateWebsite = null;
    target.affiliateSkypeId = null;
    target.affiliateServiceTax = null;
    target.affiliateRegistrationNumber = null;
    target.affiliateHospitalNo = null;
    target.affiliatePanCard = null;
    target.affiliateBankAccountName = null;
    target.affiliateBankAccountNo = null;
    target.affiliateBankName = null;
    target.affiliateBankBranchName = null;
    target.affiliateAccountType = null;
    target.affiliateBankIFSCcode = null;
    target.affiliateBankSwiftCode = null;
    target.termCheckBox = null;
    target.termLink = null;
    target.profileImage = null;
    target.titleTextView = null;
    target.badgeText = null;
    target.backButton = null;
    target.badgeImage = null;
  }
}
