/*
 * Plain stand-in for the AWS S3 transfer utility (a cloud service that can't be had): only the members the project
 * calls. The "bucket" is a folder on this device: upload copies the file there under its key and reports the end.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicInteger;

public final class TransferUtility {
    private static final AtomicInteger ids = new AtomicInteger();
    private final File bucket;

    public TransferUtility(File bucket) {
        this.bucket = bucket;
    }

    public int upload(String key, File file, TransferListener listener) {
        int id = ids.incrementAndGet();
        listener.onStateChanged(id, TransferState.IN_PROGRESS);
        try {
            File target = new File(bucket, key);
            target.getParentFile().mkdirs();
            Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            listener.onStateChanged(id, TransferState.COMPLETED);
        } catch (Exception e) {
            listener.onError(id, e);
            listener.onStateChanged(id, TransferState.FAILED);
        }
        return id;
    }
}
