package app.notification;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Collects the parts of a notification action. build() splits its remote inputs into two arrays.
 */
public final class ActionBuilder {
    public final IconCompat icon;
    public final CharSequence title;
    public final PendingIntent actionIntent;
    public final Bundle extras;
    public ArrayList remoteInputs;
    public boolean allowGeneratedReplies = true;
    public boolean showsUserInterface = true;
    public boolean contextual;

    public ActionBuilder(IconCompat icon, CharSequence title, PendingIntent actionIntent) {
        Bundle bundle = new Bundle();
        this.allowGeneratedReplies = true;
        this.showsUserInterface = true;
        this.icon = icon;
        // The title goes through NotificationBuilder.limitText before it is stored, so it may be shorter than the
        // one passed in.
        this.title = NotificationBuilder.limitText(title);
        this.actionIntent = actionIntent;
        this.extras = bundle;
        this.remoteInputs = null;
        this.allowGeneratedReplies = true;
        this.showsUserInterface = true;
        this.contextual = false;
    }

    public final Action build() {
        // A contextual action is rejected here if it has no PendingIntent, before any Action is
        // created.
        if (this.contextual && this.actionIntent == null) {
            throw new NullPointerException("Contextual Actions must contain a valid PendingIntent");
        }
        // arrayList collects data-only inputs and arrayList2 collects every other input.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = this.remoteInputs;
        if (arrayList3 != null) {
            Iterator it = arrayList3.iterator();
            while (it.hasNext()) {
                RemoteInput remoteInput = (RemoteInput) it.next();
                // inputs without free-form text or choices but with data types are data-only
                if (!remoteInput.allowFreeFormInput) {
                    CharSequence[] charSequenceArr = remoteInput.choices;
                    if (charSequenceArr == null || charSequenceArr.length == 0) {
                        Set set = remoteInput.allowedDataTypes;
                        if (set != null && !set.isEmpty()) {
                            arrayList.add(remoteInput);
                            continue;
                        }
                    }
                }
                arrayList2.add(remoteInput);
            }
        }
        // An empty group becomes null rather than an empty array.
        RemoteInput[] remoteInputArr = arrayList.isEmpty() ? null : (RemoteInput[]) arrayList.toArray(new RemoteInput[arrayList.size()]);
        RemoteInput[] remoteInputArr2 = !arrayList2.isEmpty() ? (RemoteInput[]) arrayList2.toArray(new RemoteInput[arrayList2.size()]) : null;
        // Regular inputs go in the fifth argument and data-only inputs in the sixth.
        return new Action(this.icon, this.title, this.actionIntent, this.extras, remoteInputArr2, remoteInputArr, this.allowGeneratedReplies, 0, this.showsUserInterface, this.contextual, false);
    }
}
