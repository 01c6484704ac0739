/*
 * Stand-in for the set-up of the native Go signalling library (belvelix.Belvelix._init): there is
 * nothing to load for the loopback server of ShadowSignalling.
 */
package goloopback;

import belvelix.Belvelix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Belvelix.class)
public class ShadowBelvelix {
    @Implementation
    protected static void _init() {
    }
}
