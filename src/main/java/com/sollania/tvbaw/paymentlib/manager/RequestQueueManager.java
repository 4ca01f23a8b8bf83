/*
 * Holds the single Volley RequestQueue that requests are added to. initialize must run first, or
 * getRequestQueue throws IllegalStateException.
 */
package com.sollania.tvbaw.paymentlib.manager;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.orhanobut.logger.Logger;
import com.sollania.tvbaw.paymentlib.model.request.GsonRequest;

public class RequestQueueManager {
    private static RequestQueue requestQueue;

    private RequestQueueManager(){

    }

    /**
     * Calling this again replaces the previous queue with a new one.
     */
    public static void initialize(Context context){
        requestQueue = Volley.newRequestQueue(context);
        // Logs the URL of each finished request. Any exception from logging is swallowed so that
        // it cannot reach the queue.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<GsonRequest>() {
            @Override
            public void onRequestFinished(Request<GsonRequest> request) {
                try {
                    Logger.d("url: %s", request.getUrl());
                } catch (Exception ignored) {

                }
            }
        });
    }

    public static RequestQueue getRequestQueue(){
        if (requestQueue!=null){
            return requestQueue;
        }else {
            throw new IllegalStateException("RequestQueue not initialized");
        }
    }
}
