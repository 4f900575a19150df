/*
 * Runnable wrapper that stores a kind number alongside the command it runs.
 */
package util.executor;

/**
 * A Runnable whose behaviour is chosen by kind. Kind 14 runs the wrapped command (DispatchExecutor
 * hands it to its target Executor).
 */
public final class CommandTask implements Runnable {
    public final int kind;
    public final Runnable target;

    public CommandTask(int kind, Runnable target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The switch has only a default branch, so run() calls target.run() whatever kind holds.
        switch (this.kind) {
            default:
                this.target.run();
                return;
        }
    }
}
