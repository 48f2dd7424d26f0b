/* Plain stand-in for the AWS S3 transfer utility (a cloud service that can't be had): only the members the project calls. */
package com.amazonaws.mobileconnectors.s3.transferutility;

public interface TransferListener {
    void onStateChanged(int id, TransferState state);

    void onError(int id, Exception ex);
}
