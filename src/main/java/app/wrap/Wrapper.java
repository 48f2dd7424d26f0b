/*
 * Final class holding one public, reassignable Target reference, null until assigned.
 */
package app.wrap;

import core.Target;

public final class Wrapper {

    public Target target;

}
