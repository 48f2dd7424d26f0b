// Plain stand-in for androidx.versionedparcelable (an AAR, not served as a jar): only the members the project calls.
package androidx.versionedparcelable;

public class ParcelImpl {
    public ParcelImpl(android.os.Parcel p0) {
    }
}
