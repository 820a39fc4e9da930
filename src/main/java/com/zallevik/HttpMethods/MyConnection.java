/*
 * Eagerly created process-wide singleton holding one OkHttpClient; the client stays null until
 * setClient runs, and getClient returns whatever was last set.
 */
package com.zallevik.HttpMethods;

import okhttp3.OkHttpClient;

public class MyConnection
{
    private static MyConnection ourInstance = new MyConnection();
    OkHttpClient client;

    public static MyConnection getInstance() {
        return ourInstance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void setClient(OkHttpClient client1) {
        this.client = client1;
    }


    private MyConnection() { }
}
