/*
 * Shows the affiliate registration form, prefilled from stored preferences, and submits it to the
 * server. onCreate binds the views, asks for a batch of runtime permissions and fills the
 * spinners. The save button checks the fields in a fixed order; once all pass, it builds a request
 * from every field plus the optional photo file and runs it on WebServiceAsynctask. Photo picking
 * goes through a dialog to the camera or the gallery, and onActivityResult passes the returned
 * bitmap to setImageAndUpload, which writes it to the JPEG kept in destination. onServiceResponse
 * opens the home screen on success or shows the server's message.
 */
package com.zallevik;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallevik.HttpMethods.ApiMethods;
import com.zallevik.HttpMethods.CallbackID;
import com.zallevik.HttpMethods.WebServiceAsynctask;
import com.zallevik.Listener.WebServiceCallback;
import com.zallevik.MarshmellowPermissions.AfterPermissionGranted;
import com.zallevik.MarshmellowPermissions.MPermissions;
import com.zallevik.UtilityZallevik.ZallevikConstants;
import com.zallevik.UtilityZallevik.UtilityPreference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Acts as its own WebServiceCallback and its own permission callback target, so both network
 * replies and permission results come back into this same instance.
 */
public class CompleteRegistration extends Activity implements WebServiceCallback, MPermissions.PermissionCallbacks {

    /**
     * Request code for the single camera permission request made by cameraTask when capture is
     * tapped without that permission.
     */
    private static final int RC_CAMERA_PERM = 100;
    /**
     * Request code for the combined permission request in checkPermissionTrack. It shares its
     * value with REQUEST_CAMERA, but the two arrive through different callbacks: permission
     * results here, activity results for the camera.
     */
    private static final int RC_LOCATION_CONTACTS_PERM = 101;
    private static final int RC_GALLERY_PERM = 103;
    /**
     * Activity request code for the capture intent; onActivityResult matches it to route the
     * result to onCaptureImageResult.
     */
    private static final int REQUEST_CAMERA = 101;
    /**
     * Activity request code for the gallery chooser; onActivityResult matches it to route the
     * result to onSelectFromGalleryResult.
     */
    private static final int SELECT_FILE = 102;
    private static final int REQUEST_EXTERNAL_STORAGE = 104;
    @Bind(R.id.affiliate_name)
    EditText affiliateName;
    @Bind(R.id.affiliate_email)
    EditText affiliateEmail;
    @Bind(R.id.affiliate_address)
    EditText affiliateAddress;
    @Bind(R.id.affiliate_city)
    EditText affiliateCity;
    @Bind(R.id.affiliate_pin)
    EditText affiliatePin;
    @Bind(R.id.country_spinner)
    Spinner countrySpinner;
    @Bind(R.id.state_spinner)
    Spinner stateSpinner;
    @Bind(R.id.mobile_number)
    EditText affiliateMobile;
    @Bind(R.id.qualification)
    EditText qualificationAffiliate;
    @Bind(R.id.radio_group_type)
    RadioGroup affiliateTypeRadioGroup;
    @Bind(R.id.individual_radio)
    RadioButton individualRadio;
    @Bind(R.id.institution_radio)
    RadioButton instituteRadio;
    @Bind(R.id.affiliate_type_spinner)
    Spinner affiliateTypeSpinner;
    @Bind(R.id.designation)
    EditText affiliateDesignation;
    @Bind(R.id.website)
    EditText affiliateWebsite;
    @Bind(R.id.skype_id)
    EditText affiliateSkypeId;
    @Bind(R.id.service_tax)
    EditText affiliateServiceTax;
    @Bind(R.id.registration_no)
    EditText affiliateRegistrationNumber;
    @Bind(R.id.hospital_clinic_no)
    EditText affiliateHospitalNo;
    @Bind(R.id.pancard_no)
    EditText affiliatePanCard;
    @Bind(R.id.bank_account_name)
    EditText affiliateBankAccountName;
    @Bind(R.id.bank_account_no)
    EditText affiliateBankAccountNo;
    @Bind(R.id.bank_name)
    EditText affiliateBankName;
    @Bind(R.id.bank_branch_name)
    EditText affiliateBankBranchName;
    @Bind(R.id.account_type)
    Spinner affiliateAccountType;
    @Bind(R.id.bank_ifsc_code)
    EditText affiliateBankIFSCcode;
    @Bind(R.id.bank_swift_code)
    EditText affiliateBankSwiftCode;
    @Bind(R.id.termCheckBox)
    CheckBox termCheckBox;
    @Bind(R.id.text_term_link)
    TextView termLink;
    @Bind(R.id.profile_affiliate)
    ImageView profileImage;
    @Bind(R.id.title)
    TextView titleTextView;
    @Bind(R.id.actionbar_notifcation_textview)
    TextView badgeText;
    @Bind(R.id.back_search)
    ImageView backButton;
    @Bind(R.id.badge_image)
    ImageView badgeImage;
    /**
     * JPEG file written by setImageAndUpload for the latest captured or picked photo. It stays
     * null until a photo is set and is passed with the registration request.
     */
    File destination;
    /**
     * Last bitmap chosen. A failed gallery decode sets it back to null, while destination keeps
     * the previous file.
     */
    Bitmap userImage;
    /**
     * Holds either "individual" or "institution", set from the radio group. It is sent with the
     * request alongside the chosen entry of affiliateTypeSpinner.
     */
    String affiliateType = "";
    /**
     * Both type adapters are built once in setValuesOnView and swapped into affiliateTypeSpinner
     * when the radio choice changes, so the spinner lists only the entries for the current type.
     */
    ArrayAdapter<String> individualAdapter;
    ArrayAdapter<String> institutionalAdapter;
    ArrayAdapter<String> accountTypeAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_registration);
        // Must run after setContentView so that the @Bind fields exist before setValuesOnView uses
        // them.
        ButterKnife.bind(this);
        // Asks up front for every permission the screen may need. The same check runs again from
        // onActivityResult.
        checkPermissionTrack();
        setValuesOnView();
    }

    /**
     * Sets the header, fills the identity fields from saved preferences and attaches a
     * string-array adapter to every spinner.
     */
    private void setValuesOnView() {
        titleTextView.setText("Affiliate Registration");
        badgeText.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        badgeImage.setVisibility(View.GONE);

        // The name is joined as first name, a space, then last name. The cursor is moved to the
        // end so the user can edit it straight away.
        affiliateName.setText(UtilityPreference.getValuePrefrence(this, ZallevikConstants.FIRST_NAME, "") + " " + UtilityPreference.getValuePrefrence(this, ZallevikConstants.LAST_NAME, ""));
        affiliateName.setSelection(affiliateName.getText().toString().length());
        affiliateEmail.setText(UtilityPreference.getValuePrefrence(this, ZallevikConstants.EMAIL, ""));
        // Email and mobile come from the stored account and are disabled, so they are sent exactly
        // as stored.
        affiliateEmail.setEnabled(false);
        affiliateMobile.setText(UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""));
        affiliateMobile.setEnabled(false);

        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(CompleteRegistration.this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.state_names));
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(stateAdapter);
        // Initial selections are fixed indexes into the string arrays: state 0, country 1.
        // saveCompleteRegistration blocks submission while either spinner shows its "Select ..."
        // placeholder text.
        stateSpinner.setSelection(0);

        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(CompleteRegistration.this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.country_names));
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.setSelection(1);

        individualAdapter = new ArrayAdapter<String>(CompleteRegistration.this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.individual_type));
        individualAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        institutionalAdapter = new ArrayAdapter<String>(CompleteRegistration.this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.institutional_type));
        institutionalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        accountTypeAdapter = new ArrayAdapter<String>(CompleteRegistration.this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.account_type));
        accountTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        affiliateAccountType.setAdapter(accountTypeAdapter);
        affiliateAccountType.setSelection(0);


        // The first adapter follows whichever radio button the layout checks. Anything other than
        // individual_radio, including no selection (id -1), counts as institution.
        if (affiliateTypeRadioGroup.getCheckedRadioButtonId() == R.id.individual_radio) {
            affiliateTypeSpinner.setAdapter(individualAdapter);
            affiliateTypeSpinner.setSelection(0);
            affiliateType = "individual";
        } else {
            affiliateTypeSpinner.setAdapter(institutionalAdapter);
            affiliateTypeSpinner.setSelection(0);
            affiliateType = "institution";
        }
        // Switching type replaces the adapter and resets the spinner to its first entry, so a
        // choice made under the other type is never carried over.
        affiliateTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.individual_radio) {
                    affiliateTypeSpinner.setAdapter(individualAdapter);
                    affiliateTypeSpinner.setSelection(0);
                    affiliateType = "individual";
                } else {
                    affiliateTypeSpinner.setAdapter(institutionalAdapter);
                    affiliateTypeSpinner.setSelection(0);
                    affiliateType = "institution";
                }

            }
        });
    }

    /**
     * Checks the fields in a fixed order and reports only the first failure, as an inline error on
     * an EditText or as a toast for spinners and the checkbox. Nothing is sent until every check
     * passes. Qualification, designation, website, Skype id, service tax, registration number,
     * hospital number and SWIFT code are not checked and are sent as typed.
     */
    @OnClick(R.id.save_complete)
    public void saveCompleteRegistration() {
        if (affiliateName.getText().toString().equalsIgnoreCase("")) {
            affiliateName.setError("Please enter name");
        } else if (affiliateEmail.getText().toString().equalsIgnoreCase("")) {
            affiliateEmail.setError("Please enter email");
        } else if (affiliateAddress.getText().toString().equalsIgnoreCase("")) {
            affiliateAddress.setError("Please enter address");
        } else if (affiliateAddress.getText().toString().length() < 10) {
            affiliateAddress.setError("Please enter valid address ");
        } else if (affiliateCity.getText().toString().equalsIgnoreCase("")) {
            affiliateCity.setError("Please enter city");
        } else if (affiliatePin.getText().toString().equalsIgnoreCase("")) {
            affiliatePin.setError("Please enter Pin/Zip Code");
        } else if (affiliatePin.getText().toString().length() < 6) {
            affiliatePin.setError("Please enter valid Pin/Zip Code");
        } else if (countrySpinner.getSelectedItem().toString().equalsIgnoreCase("Select Country..")) {
            Toast.makeText(CompleteRegistration.this, "Please select country. ", Toast.LENGTH_LONG).show();
        } else if (stateSpinner.getSelectedItem().toString().equalsIgnoreCase("Select State..")) {
            Toast.makeText(CompleteRegistration.this, "Please select state. ", Toast.LENGTH_LONG).show();
        } else if (affiliateMobile.getText().toString().equalsIgnoreCase("")) {
            affiliateMobile.setError("Please enter mobile Number");
        } else if (affiliateTypeSpinner.getSelectedItem().toString().equalsIgnoreCase("")) {
            Toast.makeText(CompleteRegistration.this, "Please select Affiliate Type and Name. ", Toast.LENGTH_LONG).show();
        } else if (affiliatePanCard.getText().toString().equalsIgnoreCase("")) {
            affiliatePanCard.setError("Please enter PAN Card No.");
        } else if (affiliateBankAccountName.getText().toString().equalsIgnoreCase("")) {
            affiliateBankAccountName.setError("Please enter Bank Account Name.");
        } else if (affiliateBankAccountNo.getText().toString().equalsIgnoreCase("")) {
            affiliateBankAccountNo.setError("Please enter Bank Account Number.");
        } else if (affiliateBankName.getText().toString().equalsIgnoreCase("")) {
            affiliateBankName.setError("Please enter Bank Name.");
        } else if (affiliateBankBranchName.getText().toString().equalsIgnoreCase("")) {
            affiliateBankBranchName.setError("Please enter Bank Branch name");
        } else if (affiliateAccountType.getSelectedItem().toString().equalsIgnoreCase("")) {
            Toast.makeText(CompleteRegistration.this, "Please select Bank Account Type. ", Toast.LENGTH_LONG).show();
        } else if (affiliateBankIFSCcode.getText().toString().equalsIgnoreCase("")) {
            affiliateBankIFSCcode.setError("Please enter Banks IFSC code.");
        } else if (!termCheckBox.isChecked()) {
            Toast.makeText(CompleteRegistration.this, "Please agree with Term and Condition.", Toast.LENGTH_LONG).show();
        } else {
            // User type and id come from preferences. Everything else is read from the form in the
            // order ApiMethods.completeAffiliateRegistration takes it, with destination (null when
            // no photo was set) and the label "image" last.
            Request completeRegRequest = ApiMethods.completeAffiliateRegistration(
                    UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_TYPE, ""),
                    UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, ""),
                    affiliateName.getText().toString(),
                    affiliateEmail.getText().toString(),
                    affiliateAddress.getText().toString(),
                    affiliateCity.getText().toString(),
                    affiliatePin.getText().toString(),
                    countrySpinner.getSelectedItem().toString(),
                    stateSpinner.getSelectedItem().toString(),
                    affiliateMobile.getText().toString(),
                    qualificationAffiliate.getText().toString(),
                    affiliateType,
                    affiliateTypeSpinner.getSelectedItem().toString(),
                    affiliateDesignation.getText().toString(),
                    affiliateWebsite.getText().toString(),
                    affiliateSkypeId.getText().toString(),
                    affiliateServiceTax.getText().toString(),
                    affiliateRegistrationNumber.getText().toString(),
                    affiliatePanCard.getText().toString(),
                    affiliateHospitalNo.getText().toString(),
                    affiliateBankName.getText().toString(),
                    affiliateBankBranchName.getText().toString(),
                    affiliateBankAccountName.getText().toString(),
                    affiliateBankAccountNo.getText().toString(),
                    affiliateAccountType.getSelectedItem().toString(),
                    affiliateBankSwiftCode.getText().toString(),
                    affiliateBankIFSCcode.getText().toString(),
                    destination, "image");
            // This activity is passed as the callback. The reply comes back through
            // onServiceResponse, which checks for the same CallbackID.COMPLETE_REGISTRATION.
            new WebServiceAsynctask(CompleteRegistration.this, CompleteRegistration.this, completeRegRequest, CallbackID.COMPLETE_REGISTRATION, "", "Please wait while Registering you.", "yes").execute();
        }
    }

    @OnClick(R.id.cancel_complete)
    public void cancelCompleteRegistration() {
        // Closes the screen without sending anything.
        finish();
    }

    @OnClick(R.id.profile_affiliate)
    public void selectImageProfile() {
        selectImage();
    }

    /**
     * Requests all seven permissions in one call whenever any one of them is missing, and does
     * nothing when all are granted. Called from onCreate and again from onActivityResult.
     */
    @AfterPermissionGranted(RC_LOCATION_CONTACTS_PERM)
    public void checkPermissionTrack() {
        String[] perms = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!MPermissions.hasPermissions(CompleteRegistration.this, perms)) {
            MPermissions.requestPermissions(CompleteRegistration.this, "Allow Application to Read contacts.", RC_LOCATION_CONTACTS_PERM, perms);
        }
    }

    /**
     * Opens a chooser for any image type. The picked item returns to onActivityResult under
     * SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the camera or the gallery asks again for permissions while
        // external-storage writing is still denied, because setImageAndUpload writes to external
        // storage.
        if (!MPermissions.hasPermissions(CompleteRegistration.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            checkPermissionTrack();
        }
        // Cancelled or failed results are ignored, so the previous photo and destination are kept.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }


    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        userImage = bm;
        if (bm == null) {
            return;
        }
        setImageAndUpload(bm);
    }

    private void onCaptureImageResult(Intent data) {
        // Because no output file is given to the capture intent, it returns only a small bitmap
        // under the "data" extra. That thumbnail is what gets saved and shown.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        setImageAndUpload(thumbnail);
    }

    /**
     * Compresses the bitmap as JPEG at quality 90 into memory and writes the bytes to a new file
     * in the external storage root, named by the current time in milliseconds (for example
     * 1234567890123.jpg). It then shows the bitmap in profileImage.
     */
    private void setImageAndUpload(Bitmap thumbnail) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");

        try {
            // Write errors are only printed. destination still points at the new path afterwards,
            // so the request refers to it whether or not the write succeeded.
            destination.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(destination)) {
                fo.write(bytes.toByteArray());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        uploadImageProfile(destination);
        userImage = thumbnail;
        profileImage.setImageBitmap(thumbnail);
    }

    private void uploadImageProfile(File fileUploaded) {
    }

    /**
     * Each choice is matched by its label text, so changing a label in items means changing the
     * matching comparison below as well.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(CompleteRegistration.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    cameraTask();
                } else if (items[item].equals("Choose from Library")) {
                    galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    public void cameraTask() {
        // With camera permission it launches capture at once. Otherwise it only requests that
        // permission under RC_CAMERA_PERM.
        if (MPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // Have permission, do the thing!
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            // Ask for one permission
            MPermissions.requestPermissions(this, "Request for camera", RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are forwarded to MPermissions with this activity as the PermissionCallbacks
        // target.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onServiceResponse(boolean status, String mstrResponse, int callbackID) {
        if (status) {
            if (callbackID == CallbackID.COMPLETE_REGISTRATION) {
                try {
                    JSONObject jsonObject = new JSONObject(mstrResponse);
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        startActivity(new Intent(CompleteRegistration.this, MainHomeNavigation.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                        finish();
                    } else {
                        Toast.makeText(CompleteRegistration.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // When status is false, the raw response is shown. The empty-string prefix turns a
            // null response into the text "null" instead of throwing.
            Toast.makeText(CompleteRegistration.this, "" + mstrResponse, Toast.LENGTH_LONG).show();
        }
    }
}
