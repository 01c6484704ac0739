/*
 * Stand-in for me.yokeyword.fragmentation.Fragmentation (Fragmentation library): the process-wide
 * settings installed once by the application. The handler receives the navigation errors; without
 * one they are thrown in debug mode and dropped otherwise. The stack view mode (the library's
 * floating debug view of the fragment stack) is kept but shows nothing here.
 */
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {
    public static final int NONE = 0;
    public static final int SHAKE = 1;
    public static final int BUBBLE = 2;

    private static volatile Fragmentation sDefault;

    private final boolean debug;
    private final int stackViewMode;
    private final ExceptionHandler handler;

    private Fragmentation(FragmentationBuilder builder) {
        debug = builder.debug;
        stackViewMode = builder.stackViewMode;
        handler = builder.handler;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    static Fragmentation getDefault() {
        if (sDefault == null) {
            synchronized (Fragmentation.class) {
                if (sDefault == null) {
                    sDefault = new FragmentationBuilder().build();
                }
            }
        }
        return sDefault;
    }

    void report(RuntimeException e) {
        if (handler != null) {
            handler.onException(e);
        } else if (debug) {
            throw e;
        }
    }

    public static class FragmentationBuilder {
        private boolean debug;
        private int stackViewMode = NONE;
        private ExceptionHandler handler;

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder stackViewMode(int mode) {
            this.stackViewMode = mode;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        Fragmentation build() {
            return new Fragmentation(this);
        }

        public Fragmentation install() {
            synchronized (Fragmentation.class) {
                sDefault = build();
                return sDefault;
            }
        }
    }
}
