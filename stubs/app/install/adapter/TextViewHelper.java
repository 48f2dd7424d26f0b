// Plain stand-in for a minified androidx.emoji2 EmojiTextViewHelper helper: holds the TextView.
package app.install.adapter;

import android.widget.TextView;

public class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
