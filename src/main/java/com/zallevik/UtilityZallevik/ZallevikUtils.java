/*
 * Static helpers used across the app's screens for view tweaks, the keyboard, the clipboard,
 * launching other apps, input checks, date formatting and phone-number cleanup. Each method builds
 * what it needs on every call, such as a new SimpleDateFormat, so calls share no state.
 * getCurrentDateTime and getMillisecondsFromDate use the same date pattern, and openWhatsApp and
 * validatePhoneNumber apply the same digit cleanup.
 */
package com.zallevik.UtilityZallevik;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.text.ClipboardManager;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ZallevikUtils {

    public static void setStrickeOnView(TextView textView) {
        // Setting the strike-through flag on the TextView's own paint is what visibly strikes the
        // text; anti-aliasing is added alongside it.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FC6C15"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrikeThruText(true);
        paint.setStrokeWidth(2);
        paint.setFlags(paint.ANTI_ALIAS_FLAG);
        Canvas c = new Canvas();
        float width = textView.getWidth();
        float heigh = textView.getHeight();
        c.drawLine((width / 10), (heigh / 2), width - (width / 10), heigh / 2, paint);

    }

    public static GradientDrawable getRoundDrawable(View view) {
        // The background is cast directly: a Drawable of another type throws ClassCastException,
        // and a view with no background returns null.
        return (GradientDrawable) view.getBackground();
    }


    public static void hideKeyBoard(Context context, View view) {
        // A null view is skipped, since its window token is what identifies the keyboard to close.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isApplicationInstalledOrNot(final String uri, Context context) {

        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means it is installed.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static void openWhatsApp(Context context, String smsNumber) {

        if (smsNumber.contains(" ")) {
            smsNumber = smsNumber.replace(" ", "");
        }
        if (smsNumber.contains("-")) {
            smsNumber = smsNumber.replace("-", "");
        }
        if (smsNumber.contains("(")) {
            smsNumber = smsNumber.replace("(", "");
        }
        if (smsNumber.contains(")")) {
            smsNumber = smsNumber.replace(")", "");
        }
        if (smsNumber.contains("+")) {
            smsNumber = smsNumber.replace("+", "");
        }

        // An 11, 12 or 13 character number keeps its last ten characters, and each branch leaves
        // ten, so at most one runs; for example "+1 (555) 123-4567" becomes "15551234567" and then
        // "5551234567".
        if (smsNumber.length() == 11) {
            smsNumber = smsNumber.substring(1);
        }
        if (smsNumber.length() == 12) {
            smsNumber = smsNumber.substring(2);
        }
        if (smsNumber.length() == 13) {
            smsNumber = smsNumber.substring(3);
        }


        boolean isWhatsappInstalled = isApplicationInstalledOrNot("com.whatsapp", context);

        if (isWhatsappInstalled) {

            Intent sendIntent = new Intent("android.intent.action.MAIN");
            sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            // The chat is chosen by a jid extra made of a fixed "91" prefix, the cleaned number
            // and the WhatsApp user domain.
            sendIntent.putExtra("jid", "91" + PhoneNumberUtils.stripSeparators(smsNumber) + "@s.whatsapp.net");
            context.startActivity(sendIntent);
        } else {
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

            Toast.makeText(context, "WhatsApp not Installed",
                    Toast.LENGTH_SHORT).show();
            context.startActivity(goToMarket);
        }
    }

    @SuppressLint("NewApi")
    public static void copyText(Context context, String textCopied) {

        // Below Honeycomb only the older android.text.ClipboardManager exists; newer devices get a
        // ClipData labelled "textCopied".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(textCopied);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("textCopied", textCopied);
            clipboard.setPrimaryClip(clip);
        }


    }


    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            // matches() requires the whole input to fit the email pattern, not just part of it.
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static String getRandomOtp() {
        // Generates a 4 digit random number from 0000 to 9999
        SecureRandom rnd = new SecureRandom();
        // %04d pads with leading zeros, so 42 becomes "0042" and the result always has four
        // characters.
        return String.format("%04d", rnd.nextInt(10000));
    }

    public static String[] getCurrentDateTime(long seconds) {

        Calendar cl = Calendar.getInstance();
        // The argument is in seconds and is multiplied by 1000. For
        // example 1 becomes 1000 ms after the epoch.
        cl.setTimeInMillis(seconds * 1000L);
        Date date = new Date(seconds * 1000L);
        SimpleDateFormat dateformat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
        // For this pattern the split gives the date, the hour and minute, and the AM/PM marker, in
        // the default time zone and locale.
        return dateformat.format(date).split(" ");

    }


    public static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        // The pattern is applied in the device's default time zone, so the same milliseconds can
        // print differently on different devices.
        return formatter.format(calendar.getTime());
    }

    public static String changeDateFormat(String inputDate, String inputDateFormat, String outputDateFormat) {
        DateFormat inputFormat = new SimpleDateFormat(inputDateFormat);
        DateFormat outputFormat = new SimpleDateFormat(outputDateFormat);
        Date date = null;
        try {
            // parse reads from the start of the string and may ignore trailing text; a
            // ParseException makes the method return an empty string.
            date = inputFormat.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return outputFormat.format(date);
    }

    public static long getMillisecondsFromDate(String dateTime) {
        // Same pattern as getCurrentDateTime, so its three parts joined by single spaces parse
        // back to the minute; seconds are lost.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
        long timeInMilliseconds = 0;
        try {

            Date mDate = sdf.parse(dateTime);
            timeInMilliseconds = mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A string that fails to parse yields 0.
        return timeInMilliseconds;
    }

    public static String validatePhoneNumber(String selectedNumber) {
        String phn_no = "";

        // Null input gives an empty string instead of throwing.
        if (selectedNumber == null) {
            phn_no = "";
        } else {
            phn_no = selectedNumber;
            if (phn_no.contains(" ")) {
                phn_no = phn_no.replace(" ", "");
            }
            if (phn_no.contains("+")) {
                phn_no = phn_no.replace("+", "");
            }
            if (phn_no.contains(" ")) {
                phn_no = phn_no.replace(" ", "");
            }
            if (phn_no.contains("-")) {
                phn_no = phn_no.replace("-", "");
            }
            if (phn_no.contains("(")) {
                phn_no = phn_no.replace("(", "");
            }
            if (phn_no.contains(")")) {
                phn_no = phn_no.replace(")", "");
            }
            if (phn_no.contains("+")) {
                phn_no = phn_no.replace("+", "");
            }


            // Same trimming as openWhatsApp: "+12 (345) 678-9012" becomes "123456789012" (12
            // characters) and then "3456789012"; other lengths pass through unchanged.
            if (phn_no.length() == 11) {

                phn_no = phn_no.substring(1);
            }
            if (phn_no.length() == 12) {

                phn_no = phn_no.substring(2);
            }
            if (phn_no.length() == 13) {
                phn_no = phn_no.substring(3);
            }
        }
        return phn_no;
    }


}
