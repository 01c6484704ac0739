package com.zalmezo.base.util;

import java.util.concurrent.Exchanger;

/**
 * Hands a value to the thread waiting on the same exchanger and returns the one it gave.
 */
public class ThreadUtil {

    /**
     * An interrupted wait gives back the value passed in.
     */
    public static <T> T exchange(Exchanger<T> exchanger, T value) {
        try {
            return exchanger.exchange(value);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return value;
        }
    }
}
