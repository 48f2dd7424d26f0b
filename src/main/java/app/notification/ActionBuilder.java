/*
 * Gathers the parts of a notification action and turns them into an Action. Callers set
 * remoteInputs and the flags before build, which checks that a contextual action has an intent and
 * splits the remote inputs into data-only and text groups.
 */
package app.notification;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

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
        this.icon = icon;
        // The title goes through NotificationBuilder.limitText before it is stored, so it may be shorter than the
        // one passed in.
        this.title = NotificationBuilder.limitText(title);
        this.actionIntent = actionIntent;
        this.extras = new Bundle();
        this.remoteInputs = null;
        this.allowGeneratedReplies = true;
        this.showsUserInterface = true;
        this.contextual = false;
    }

    public final Action build() {
        // This check runs only at build time, so contextual can be set before an intent is known.
        if (this.contextual && this.actionIntent == null) {
            throw new NullPointerException("Contextual Actions must contain a valid PendingIntent");
        }
        ArrayList dataOnlyInputs = new ArrayList();
        ArrayList textInputs = new ArrayList();
        if (this.remoteInputs != null) {
            Iterator it = this.remoteInputs.iterator();
            while (it.hasNext()) {
                RemoteInput remoteInput = (RemoteInput) it.next();
                // inputs without free-form text or choices but with data types are data-only
                if (!remoteInput.allowFreeFormInput) {
                    CharSequence[] choices = remoteInput.choices;
                    if (choices == null || choices.length == 0) {
                        Set allowedDataTypes = remoteInput.allowedDataTypes;
                        if (allowedDataTypes != null && !allowedDataTypes.isEmpty()) {
                            dataOnlyInputs.add(remoteInput);
                            continue;
                        }
                    }
                }
                textInputs.add(remoteInput);
            }
        }
        // Empty groups become null rather than empty arrays, and both are null when remoteInputs
        // is null.
        RemoteInput[] dataOnlyInputArray = dataOnlyInputs.isEmpty() ? null : (RemoteInput[]) dataOnlyInputs.toArray(new RemoteInput[dataOnlyInputs.size()]);
        RemoteInput[] textInputArray = !textInputs.isEmpty() ? (RemoteInput[]) textInputs.toArray(new RemoteInput[textInputs.size()]) : null;
        // Text inputs come before data-only inputs in the argument list.
        return new Action(this.icon, this.title, this.actionIntent, this.extras, textInputArray, dataOnlyInputArray, this.allowGeneratedReplies, 0, this.showsUserInterface, this.contextual, false);
    }
}
