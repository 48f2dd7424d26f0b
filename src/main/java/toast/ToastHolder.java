package toast;

import android.widget.Toast;

/**
 * A toast to show later; null until one is made.
 */
public final class ToastHolder {
    public Toast toast;
}
