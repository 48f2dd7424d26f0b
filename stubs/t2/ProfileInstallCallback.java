// Plain stand-in for the minified androidx.profileinstaller diagnostics callback: only the members the project calls.
package t2;

public interface ProfileInstallCallback {
    void logInstallResult(int code, Object data);

    void logProfileCompressed();
}
