package app.notification;

import java.util.Set;

/** A reply field of a notification action: free-form text, fixed choices, or data of the allowed types. */
public final class RemoteInput {
    public boolean allowFreeFormInput = true;
    public CharSequence[] choices;
    public Set<String> allowedDataTypes;
}
