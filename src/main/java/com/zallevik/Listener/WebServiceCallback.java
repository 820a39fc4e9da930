/*
 * Receives a request's success flag, response or error text, and callbackId.
 */
package com.zallevik.Listener;

public interface WebServiceCallback {
    void onServiceResponse(boolean status, String response, int callbackId);
}
