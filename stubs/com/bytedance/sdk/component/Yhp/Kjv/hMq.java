// Plain stand-in for the minified Pangle SDK network response: success flag and body.
package com.bytedance.sdk.component.Yhp.Kjv;

public class hMq {
    private final boolean successful;
    private final AXE body;

    public hMq(boolean successful, AXE body) {
        this.successful = successful;
        this.body = body;
    }

    public boolean mc() {
        return successful;
    }

    public AXE enB() {
        return body;
    }

    public void close() {
        if (body != null) body.close();
    }
}
