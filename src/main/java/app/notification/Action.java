/*
 * Immutable holder of one notification action's parts: the icon, the title, the intent fired on
 * tap, extras, two reply-input arrays and the behaviour flags. The constructor assigns each
 * argument to its public final field as given, so the arrays and the Bundle stay shared with the
 * caller.
 */
package app.notification;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

/** A notification action as ActionBuilder builds it. */
public final class Action {
    public final IconCompat icon;
    public final CharSequence title;
    public final PendingIntent actionIntent;
    public final Bundle extras;
    /**
     * The reply inputs are kept as two separate arrays. The constructor does not check either one
     * for null.
     */
    public final RemoteInput[] remoteInputs;
    public final RemoteInput[] dataOnlyRemoteInputs;
    public final boolean allowGeneratedReplies;
    /**
     * A plain int that is not range-checked here.
     */
    public final int semanticAction;
    public final boolean showsUserInterface;
    public final boolean contextual;
    public final boolean authenticationRequired;

    public Action(IconCompat icon, CharSequence title, PendingIntent actionIntent, Bundle extras,
            RemoteInput[] remoteInputs, RemoteInput[] dataOnlyRemoteInputs, boolean allowGeneratedReplies,
            int semanticAction, boolean showsUserInterface, boolean contextual, boolean authenticationRequired) {
        this.icon = icon;
        this.title = title;
        this.actionIntent = actionIntent;
        this.extras = extras;
        this.remoteInputs = remoteInputs;
        this.dataOnlyRemoteInputs = dataOnlyRemoteInputs;
        this.allowGeneratedReplies = allowGeneratedReplies;
        this.semanticAction = semanticAction;
        this.showsUserInterface = showsUserInterface;
        this.contextual = contextual;
        this.authenticationRequired = authenticationRequired;
    }
}
