/*
 * Wraps an unforced, throttled EventTracker.flushEvents call as an action.
 */
package app.events

internal val FlushEventsAction: () -> Unit = { EventTracker.flushEvents(false) }
