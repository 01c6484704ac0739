/*
 * Receives log text from native code once registered through Signalling.setLogCallback.
 */
package belvelix;

public interface LogCallBack {
    public void onLogMessage(String log);
}
