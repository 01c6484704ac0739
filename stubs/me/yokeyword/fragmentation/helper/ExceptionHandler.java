/*
 * Stand-in for me.yokeyword.fragmentation.helper.ExceptionHandler (Fragmentation library): receives
 * the navigation errors that the stand-in reports instead of throwing (a transaction after the
 * activity saved its state, a fragment manager that is gone).
 */
package me.yokeyword.fragmentation.helper;

public interface ExceptionHandler {
    void onException(Exception e);
}
