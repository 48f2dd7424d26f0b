/*
 * Declares one no-argument callback, onForeground, for implementers.
 */
package app.flow

interface ForegroundListener {
    fun onForeground()
}
