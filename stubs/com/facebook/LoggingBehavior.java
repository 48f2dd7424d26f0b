// Plain stand-in for the Facebook SDK's log categories: only the members the project calls.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
