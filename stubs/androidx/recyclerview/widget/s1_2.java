// Plain stand-in for a minified androidx.recyclerview helper interface: only the members the project calls.
package androidx.recyclerview.widget;

import android.view.View;

public interface s1_2 {
    int getEndWithMargin(View view);

    int getStartWithMargin(View view);
}
