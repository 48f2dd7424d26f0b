// Plain stand-in for the AndroidX media compat library (an AAR, not served as a jar): only the members the project calls.
package android.support.v4.os;

public class ResultReceiver {
    public ResultReceiver(android.os.Parcel p0) {
    }
}
