// Plain stand-in for the AWS Mobile Client's callback: only the members the project calls.
package com.amazonaws.mobile.client;

public interface Callback<R> {
    void onResult(R result);

    void onError(Exception e);
}
