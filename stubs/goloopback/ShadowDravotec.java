/*
 * Stand-in for the set-up of the native Go device control library (dravotec.Dravotec._init):
 * there is nothing to load for ShadowGarudaDevicesCtrl.
 */
package goloopback;

import dravotec.Dravotec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Dravotec.class)
public class ShadowDravotec {
    @Implementation
    protected static void _init() {
    }
}
