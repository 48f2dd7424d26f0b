/*
 * Creates a new empty ArrayList<Any> on every call, for use as a factory.
 */
package app.flow

object ArrayListFactory : () -> ArrayList<Any> {
    override fun invoke() = ArrayList<Any>()
}
