/*
 * Returns a new empty Stack<Any> each time it is invoked, as a factory.
 */
package app.flow

import java.util.Stack

object StackFactory : () -> Stack<Any> {
    override fun invoke() = Stack<Any>()
}
