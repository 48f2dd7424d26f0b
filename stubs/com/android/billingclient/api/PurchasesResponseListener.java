// Plain stand-in for the Play Billing library (a billing service, not rebuilt): only the members the project calls.
package com.android.billingclient.api;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(com.android.billingclient.api.BillingResult billingResult, java.util.List list);
}
