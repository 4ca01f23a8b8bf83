/*
 * Shared base for payment screens. It inflates the common payment layout, declares the billing
 * helper and broadcast manager fields that subclasses fill in, and answers broadcast callbacks
 * only by logging. A subclass that calls setContentView after super.onCreate replaces this layout.
 */
package com.sollania.tvbaw.paymentlib.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.orhanobut.logger.Logger;
import com.sollania.tvbaw.paymentlib.R;
import com.sollania.tvbaw.paymentlib.util.BillingHelper;
import com.sollania.tvbaw.paymentlib.util.BroadcastManager;

/**
 * Base activity to use for all payment-related activities
 */
public class BasePaymentActivity extends AppCompatActivity implements BroadcastManager.BroadcastListener {
    /**
     * Intent extra key under which the launching code puts the parcelable purchase configuration
     * that PurchaseViewActivity reads in onCreate.
     */
    public static final String EXTRA_ACTIVITY_CONFIGURATION = "com.sollania.tvbaw.paymentlib.activityConfiguration";

    /**
     * Stays null until a subclass creates a helper, so code that reads it must run after that
     * point.
     */
    protected BillingHelper iabHelper;

    protected BroadcastManager broadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_payment);
    }

    @Override
    public void receivedBroadcast() {
        Logger.d("Received broadcast notification.");
    }
}
