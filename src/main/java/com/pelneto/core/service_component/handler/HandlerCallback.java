/*
 * Receives each message an H handler delivers when set on it.
 */
package com.pelneto.core.service_component.handler;

import android.os.Message;

public interface HandlerCallback {
    void dispatchMessage(Message msg);
}
