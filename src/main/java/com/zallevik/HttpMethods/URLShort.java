/*
 * Runs one URL-shortening request off the UI thread while a progress dialog is shown.
 * doInBackground passes address and args[0] to URLShortener.getJSONFromUrl and records success, or
 * an error message, in instance fields. onPostExecute then dismisses the dialog, copies the
 * reply's id field into the static ShortUrl and reports to the WebServiceCallback with the
 * caller's callbackID. It must be started with execute(url) on the UI thread, since onPreExecute
 * builds a dialog from the Context.
 */
package com.zallevik.HttpMethods;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zallevik.Listener.WebServiceCallback;
import com.zallevik.R;
import com.zallevik.UtilityZallevik.NetworkUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class URLShort extends AsyncTask<String, String, JSONObject> {

    String mstrResponse = "";
    int callbackID = 0;
    boolean status = false;
    Context context;
    WebServiceCallback listener;
    String longUrl;
    /**
     * Static, so a result from one task stays visible to the next; a failed call reports its error
     * message instead.
     */
    public static String ShortUrl = "";

    private ProgressDialog pDialog;
    /**
     * The endpoint is read once from the zallevik.shortener_url system property and falls back to
     * the built-in URL when that property is unset.
     */
    static String address = System.getProperty("zallevik.shortener_url", "https://www.googleapis.com/urlshortener/v1/url?key=YOUR_API_KEY");

    public URLShort(Context ctx, WebServiceCallback listener, int callbackID) {
        this.context = ctx;
        this.listener = listener;
        this.callbackID = callbackID;
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait ...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
    }

    @Override
    protected JSONObject doInBackground(String... args) {
        JSONObject json = null;
        // With no network the request is skipped and the listener later receives the InternetError
        // string with status false.
        if (NetworkUtility.isNetworkAvailable(context)) {
            try {
                URLShortener jParser = new URLShortener();
                json = jParser.getJSONFromUrl(address, args[0]);
                status = true;
            } catch (Exception e) {
                status = false;
                mstrResponse = e.getMessage();
                e.printStackTrace();
            }
        } else {
            status = false;
            mstrResponse = context.getResources().getString(R.string.InternetError);
        }
        return json;
    }


    @Override
    protected void onPostExecute(JSONObject res) {

        if (pDialog.isShowing())
            pDialog.dismiss();

        try {
            if (res != null) {
                // ShortUrl is overwritten only when a reply arrives; if the id key is missing, the
                // JSONException path sends the raw reply text with status false.
                ShortUrl = res.getString("id");
                pDialog.dismiss();

            } else {
                pDialog.dismiss();

            }
            listener.onServiceResponse(status, status ? ShortUrl : mstrResponse, callbackID);
        } catch (JSONException e) {

            e.printStackTrace();
            listener.onServiceResponse(false, res.toString(), callbackID);
        }

    }
}
