/*
 * Plain stand-in for PayU's checkout screen (com.payu.payuui.Activity.PayUBaseActivity), the
 * billing step the app starts for result (request code 100) with the extras payuConfig,
 * payment_params, payu_hashes and salt. No payment can be made here: on start it finishes at once
 * with RESULT_OK and a "payu_response" extra whose JSON says {"status":"failure", "txnid", "amount"}
 * (txnid and amount from payment_params), which the app's callers treat as an unpaid, failed
 * transaction. Only a test's own call to answerPaidForTest(true) makes the next answer
 * {"status":"success", ...}; no app code, setting or intent can.
 */
package com.payu.payuui.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import org.json.JSONObject;

public class PayUBaseActivity extends Activity {

    private static volatile boolean answerPaidOnce;

    /** For tests only: the next checkout (just that one) answers paid instead of failed. */
    public static void answerPaidForTest(boolean paid) {
        answerPaidOnce = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = answerPaidOnce;
        answerPaidOnce = false;

        String txnId = "";
        String amount = "";
        try {
            Parcelable params = getIntent() == null ? null : getIntent().getParcelableExtra("payment_params");
            if (params instanceof com.payu.paymentparamhelper.PaymentParams) {
                com.payu.paymentparamhelper.PaymentParams p = (com.payu.paymentparamhelper.PaymentParams) params;
                if (p.getTxnId() != null) txnId = p.getTxnId();
                if (p.getAmount() != null) amount = p.getAmount();
            }
        } catch (RuntimeException ignored) {
            // unreadable extras: answer with empty txnid and amount
        }

        String response = "{\"status\":" + JSONObject.quote(paid ? "success" : "failure")
                + ",\"txnid\":" + JSONObject.quote(txnId)
                + ",\"amount\":" + JSONObject.quote(amount) + "}";
        Intent data = new Intent();
        data.putExtra("payu_response", response);
        setResult(RESULT_OK, data);
        finish();
    }
}
