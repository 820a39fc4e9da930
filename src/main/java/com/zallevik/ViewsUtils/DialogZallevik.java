/*
 * Shows modal confirmation dialogs and reports the user's choice through
 * ButtonClickListener.onButtonClicked(result, position, requestID). showDialogOptions reports
 * "yes" or "no", while showDialogOptionsEditText also collects a mobile number, saves it to
 * preferences and reports it after "yes ". A closed dialog reports once: a button dismisses it and
 * reports its own result, while back press or an outside touch cancels it and reports "no".
 */
package com.zallevik.ViewsUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevik.Listener.ButtonClickListener;
import com.zallevik.R;
import com.zallevik.UtilityZallevik.ZallevikConstants;
import com.zallevik.UtilityZallevik.UtilityPreference;

public class DialogZallevik {

    public static void showDialogOptions(final Context context, final ButtonClickListener listener, String message, String title, final int position) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.zallevik_dialog);
        // Touching outside cancels the dialog, which the cancel listener below reports as "no".
        dialog.setCanceledOnTouchOutside(true);
        TextView messageText = (TextView) dialog.findViewById(R.id.message_dialog_zallevik);
        final TextView titleText = (TextView) dialog.findViewById(R.id.title_dialog);
        Button yesButton = (Button) dialog.findViewById(R.id.dialog_button_yes);
        Button noButton = (Button) dialog.findViewById(R.id.dialog_button_no);
        messageText.setText(message);
        titleText.setText(title);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // requestID is always 0 for this dialog; position is passed back unchanged so the
                // caller knows which item was asked about.
                listener.onButtonClicked("yes", position, 0);
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onButtonClicked("no", position, 0);
            }
        });
        // dismiss() from a button does not fire onCancel, so this covers only back press and
        // outside touches and the listener is never called twice.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onButtonClicked("no", position, 0);
            }
        });
        dialog.show();
    }

    public static void showDialogOptionsEditText(final Context context, final ButtonClickListener listener, String message, String title, final int position, final int requestID) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.zallevik_dialog_edit);
        dialog.setCanceledOnTouchOutside(true);
        TextView messageText = (TextView) dialog.findViewById(R.id.message_dialog_zallevik_edit);
        TextView titleText = (TextView) dialog.findViewById(R.id.title_dialog_edit);
        final EditText mobileNumber = (EditText) dialog.findViewById(R.id.mobile_dialog_zallevik);
        Button yesButton = (Button) dialog.findViewById(R.id.submit_button_dialog_edit);
        Button noButton = (Button) dialog.findViewById(R.id.cancel_button_dialog_edit);
        messageText.setText(message);
        titleText.setText(title);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty: a toast is shown and the dialog stays
                // open with no callback.
                if (!mobileNumber.getText().toString().trim().equalsIgnoreCase("")) {
                    dialog.dismiss();
                    // The trimmed number is saved under PHONE_NUMBER before the listener runs, so
                    // the callback can read it back from preferences.
                    UtilityPreference.setValuePrefrence(context, ZallevikConstants.PHONE_NUMBER, mobileNumber.getText().toString().trim());
                    // The result carries the number after "yes " (e.g. "yes 5551234567"), so
                    // callers must check the prefix rather than compare with "yes".
                    listener.onButtonClicked("yes "+mobileNumber.getText().toString().trim(), position, requestID);
                } else {
                    Toast.makeText(context, "Please enter Mobile Number.", Toast.LENGTH_LONG).show();
                }
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onButtonClicked("no", position, requestID);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onButtonClicked("no", position, requestID);
            }
        });
        dialog.show();
    }
}
