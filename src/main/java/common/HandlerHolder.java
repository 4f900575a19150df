/*
 * Holds one Handler in a final field, set once by the constructor.
 */
package common;

import android.os.Handler;

/**
 * Holds the Handler that DispatchExecutor kind 0 posts to.
 */
public final class HandlerHolder {
    public final Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
