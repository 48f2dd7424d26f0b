// Plain stand-in for the minified androidx.core HandlerCompat.Api28Impl: only the members the project calls.
package w;

import android.os.Handler;
import android.os.Looper;

public class HandlerApi28 {
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
