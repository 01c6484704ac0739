package com.norveto.alvitra.listener;

/**
 * The panel shown at the left of the call screen asks to be closed.
 */
public interface OnVideoLeftContainerListener {
    void onDismiss();
}
