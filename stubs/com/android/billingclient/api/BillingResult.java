// Plain stand-in for the Play Billing library (a billing service, not rebuilt): only the members the project calls.
package com.android.billingclient.api;

public class BillingResult {
}
