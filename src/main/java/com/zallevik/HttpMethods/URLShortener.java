package com.zallevik.HttpMethods;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts {"longUrl": …} as JSON to the shortening service and returns its reply parsed; the short
 * link is under "id". Any network or parse failure is thrown to the caller.
 */
public class URLShortener {

    public JSONObject getJSONFromUrl(String address, String longUrl) throws Exception {
        JSONObject json = new JSONObject();
        json.put("longUrl", longUrl);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Request request = new Request.Builder()
                .url(address)
                .post(body)
                .build();
        Response response = new OkHttpClient().newCall(request).execute();
        return new JSONObject(response.body().string());
    }
}
