/*
 * Executes a prebuilt OkHttp Request off the UI thread and hands the raw response body text to a
 * WebServiceCallback, together with a success flag and the caller's callbackID. onPreExecute
 * builds a non-cancelable ProgressDialog and shows it only when showProgress equals "yes",
 * ignoring case. doInBackground checks connectivity, runs the call synchronously and stores either
 * the body or an error message. onPostExecute dismisses the dialog and calls the listener on the
 * UI thread. Each instance runs once, because an AsyncTask cannot be executed twice.
 */
package com.zallevik.HttpMethods;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zallevik.Listener.WebServiceCallback;
import com.zallevik.R;
import com.zallevik.UtilityZallevik.NetworkUtility;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WebServiceAsynctask extends AsyncTask<Void, Void, Void>
{
        Context ctx;
        WebServiceCallback listener;
        Request request;
        int callbackID=0;
        String mstrResponse="";
        boolean status=false;
        ProgressDialog bar;
        RequestBody body;
        String title;
        String message;
        String showProgress="";
        Response response;
        OkHttpClient client;
        /**
         * showProgress must not be null, since onPreExecute calls equalsIgnoreCase on it; title
         * and message are used only for the dialog.
         */
        public WebServiceAsynctask(Context ctx, WebServiceCallback listener, Request requestt,int callbackID,String title,String message,String showProgress)
        {
                this.ctx=ctx;
                this.listener=listener;
                this.request=requestt;
                this.callbackID=callbackID;
                this.title=title;
                this.message=message;
                this.showProgress=showProgress;
        }

        @Override
        protected void onPreExecute()
        {
                super.onPreExecute();
                bar = new ProgressDialog(ctx);
                bar.setTitle(title);
                bar.setCancelable(false);
                bar.setMessage(message);
                if (showProgress.equalsIgnoreCase("yes"))
                {
                        bar.show();
                }
        }

        @Override
        protected Void doInBackground(Void... params)
        {
                if(NetworkUtility.isNetworkAvailable(ctx))
                {
                        try
                        {
                                // The shared client from MyConnection is read but then replaced by
                                // a fresh client with 30-second connect, read and write timeouts,
                                // so settings on the shared client do not apply to this call.
                                client = MyConnection.getInstance().getClient();
                                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                                builder.connectTimeout(30, TimeUnit.SECONDS);
                                builder.readTimeout(30, TimeUnit.SECONDS);
                                builder.writeTimeout(30, TimeUnit.SECONDS);
                                client = builder.build();
                                response = client.newCall(request).execute();
                                // status becomes true whenever a body is read, whatever the HTTP
                                // status code, so a 404 or 500 reply reaches the listener as
                                // success with the server's error text.
                                mstrResponse = response.body().string();
                                status=true;
                        }
                        catch (Exception e)
                        {
                                status=false;
                                mstrResponse=e.getMessage();
                                e.printStackTrace();
                        }
                }
                else
                {
                        status=false;
                        mstrResponse=ctx.getResources().getString(R.string.InternetError);
                }
                return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
                super.onPostExecute(aVoid);
                // bar is always created in onPreExecute even when not shown, so it is never null
                // here; isShowing guards the dismiss.
                if(bar.isShowing())
                        bar.dismiss();
                listener.onServiceResponse(status,mstrResponse,callbackID);
        }
}
