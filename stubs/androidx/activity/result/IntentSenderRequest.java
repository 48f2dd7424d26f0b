// Plain stand-in for androidx.activity (an AAR, not served as a jar): only the members the project calls.
package androidx.activity.result;

public class IntentSenderRequest {
    public IntentSenderRequest(android.content.IntentSender p0, android.content.Intent p1, int p2, int p3) {
    }
}
