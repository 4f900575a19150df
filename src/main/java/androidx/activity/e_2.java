package androidx.activity;

/**
 * A Runnable whose behaviour is chosen by kind. Kind 14 runs the wrapped command (DispatchExecutor
 * hands it to its target Executor).
 */
public final class e_2 implements Runnable {
    public final int kind;
    public final Object target;

    public e_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                ((Runnable) this.target).run();
                return;
        }
    }
}
