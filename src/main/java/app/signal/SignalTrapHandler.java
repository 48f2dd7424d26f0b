/*
 * A SignalHandler whose handle method has an empty body, so a signal it is registered for triggers
 * no action.
 */
package app.signal;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class SignalTrapHandler implements SignalHandler {

    // Signals are ignored.
    @Override
    public void handle(Signal signal) {
    }

}
