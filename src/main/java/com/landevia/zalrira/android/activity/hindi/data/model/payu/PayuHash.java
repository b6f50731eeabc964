package com.landevia.zalrira.android.activity.hindi.data.model.payu;

/**
 * The flat hash answer of the payment-hash URL. Gson fills the fields by name, so they keep the
 * JSON keys; a hash missing from the answer stays null and the caller leaves it unset.
 */
public class PayuHash {

    private String payment_hash;
    private String vas_for_mobile_sdk_hash;
    private String payment_related_details_for_mobile_sdk_hash;
    private String get_merchant_ibibo_codes_hash;
    private String verify_payment_hash;

    public String getPayment_hash() {
        return payment_hash;
    }

    public String getVas_for_mobile_sdk_hash() {
        return vas_for_mobile_sdk_hash;
    }

    public String getPayment_related_details_for_mobile_sdk_hash() {
        return payment_related_details_for_mobile_sdk_hash;
    }

    public String getGet_merchant_ibibo_codes_hash() {
        return get_merchant_ibibo_codes_hash;
    }

    public String getVerify_payment_hash() {
        return verify_payment_hash;
    }
}
