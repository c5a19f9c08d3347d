/*
 * Supplies the Looper that an H handler is constructed on.
 */
package com.pelneto.core.service_component.handler;

import android.os.Looper;

public interface LoopFactory {
    Looper getLooper();
}
