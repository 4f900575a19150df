/*
 * Executor whose kind picks how each command runs. Kind 0 posts it to the Handler inside a
 * HandlerHolder target. Any other kind wraps it in a CommandTask with 14 and passes it to target,
 * used as an Executor.
 */
package util.executor;

import android.os.Handler;

import common.HandlerHolder;

import java.util.concurrent.Executor;

public final class DispatchExecutor implements Executor {
    public final int kind;
    /**
     * Its type must match kind, because execute casts it on every call.
     */
    public final Object target;

    public DispatchExecutor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.kind) {
            case 0:
                ((Handler) ((HandlerHolder) this.target).handler).post(command);
                break;
            default:
                ((Executor) this.target).execute(new CommandTask(14, command));
                break;
        }
    }
}
