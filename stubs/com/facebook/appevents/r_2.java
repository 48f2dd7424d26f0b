/* Plain stand-in for Facebook SDK app-events internals (not rebuilt): only the members the app calls. */
package com.facebook.appevents;

/** FlushReason. */
public enum r_2 {
    EXPLICIT, TIMER, SESSION_CHANGE, PERSISTED_EVENTS, EVENT_THRESHOLD, EAGER_FLUSHING_EVENT
}
