/*
 * Online payment page. CheckOutProduct starts it for a result with the order data as String
 * extras; those are posted, form-url-encoded, to the payment page. When the page reaches a URL
 * ending with "payment/done", the screen closes with RESULT_OK.
 */
package com.zallevik;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zallevik.UtilityZallevik.ZallevikConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebViewActivity extends Activity {
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (url.endsWith("payment/done")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        // A missing extra, such as the coupon ones when no coupon is applied, is sent as "".
        String postData = "email=" + encode(getIntent().getStringExtra("email"))
                + "&shippingId=" + encode(getIntent().getStringExtra("shippingId"))
                + "&userType=" + encode(getIntent().getStringExtra("userType"))
                + "&userId=" + encode(getIntent().getStringExtra("userId"))
                + "&zallevik_money=" + encode(getIntent().getStringExtra("zallevik_money"))
                + "&couponCode=" + encode(getIntent().getStringExtra("couponCode"))
                + "&couponType=" + encode(getIntent().getStringExtra("couponType"));
        webView.postUrl(ZallevikConstants.PAYMENT_PAGE, postData.getBytes());
    }

    private String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
