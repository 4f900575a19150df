package app.executors;

import com.google.android.material.datepicker.d_2;

import j.c4_2;

import java.util.concurrent.Executor;

import m9.i0_2;

import r6.b_2;
import r6.c_2;

import s6.e_2;
import s6.s_2;

/**
 * Each constant fixes a kind from 0 to 3. The kind picks which qualified Executor is fetched from
 * the container and wrapped in an i0_2.
 */
public final class ExecutorFactory implements e_2 {
    public static final ExecutorFactory BACKGROUND = new ExecutorFactory(0);
    public static final ExecutorFactory LIGHTWEIGHT = new ExecutorFactory(1);
    public static final ExecutorFactory BLOCKING = new ExecutorFactory(2);
    public static final ExecutorFactory UI = new ExecutorFactory(3);


    /**
     * Only 0, 1 and 2 have their own branch. Any other value takes the default branch, the same
     * one UI (3) uses.
     */
    public final int kind;

    public ExecutorFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Every branch delegates to createExecutor, so the result depends only on kind.
     */
    @Override
    public final Object b(c4_2 c) {
        switch (kind) {
            case 0:
                return createExecutor(c);
            case 1:
                return createExecutor(c);
            case 2:
                return createExecutor(c);
            default:
                return createExecutor(c);
        }
    }

    public final i0_2 createExecutor(c4_2 c) {
        switch (kind) {
            case 0:
                // The container's result is cast to Executor without a check. A binding of another
                // type fails here with a ClassCastException.
                Object b = c.b(new s_2(r6.a_2.class, Executor.class));
                d_2.d(b, "c.get(Qualified.qualifie…a, Executor::class.java))");
                Executor executor = (Executor) b;
                return new i0_2(executor);
            case 1:
                Object b2 = c.b(new s_2(c_2.class, Executor.class));
                d_2.d(b2, "c.get(Qualified.qualifie…a, Executor::class.java))");
                Executor executor2 = (Executor) b2;
                return new i0_2(executor2);
            case 2:
                Object b3 = c.b(new s_2(b_2.class, Executor.class));
                d_2.d(b3, "c.get(Qualified.qualifie…a, Executor::class.java))");
                Executor executor3 = (Executor) b3;
                return new i0_2(executor3);
            // Covers kind 3 and any value outside 0 to 2.
            default:
                Object b4 = c.b(new s_2(r6.d_2.class, Executor.class));
                d_2.d(b4, "c.get(Qualified.qualifie…a, Executor::class.java))");
                Executor executor4 = (Executor) b4;
                return new i0_2(executor4);
        }
    }
}
