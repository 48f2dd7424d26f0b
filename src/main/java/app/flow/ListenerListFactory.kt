/*
 * Creates a new empty ForegroundListener list on every call. AppStatusManager uses it as its lazy
 * initializer.
 */
package app.flow

object ListenerListFactory : () -> ArrayList<ForegroundListener> {
    override fun invoke() = ArrayList<ForegroundListener>()
}
