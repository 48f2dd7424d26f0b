// Plain stand-in for androidx.profileinstaller's receiver: only the members the project calls (setResultCode is BroadcastReceiver's).
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
