/*
 * Supplies Firebase components with coroutine dispatchers built on the container's qualified
 * executors. create forwards to createExecutor for every kind, which looks up the Executor
 * registered under the Background, Lightweight, Blocking or UiThread annotation, checks that it is
 * non-null and wraps it with ExecutorsKt.from.
 */
package app.executors;

import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.annotations.concurrent.Blocking;
import com.google.firebase.annotations.concurrent.Lightweight;
import com.google.firebase.annotations.concurrent.UiThread;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

/**
 * Each constant fixes a kind from 0 to 3. The kind picks which qualified Executor is fetched from
 * the container and wrapped in a CoroutineDispatcher.
 */
public final class ExecutorFactory implements ComponentFactory {
    public static final ExecutorFactory BACKGROUND = new ExecutorFactory(0);
    public static final ExecutorFactory LIGHTWEIGHT = new ExecutorFactory(1);
    public static final ExecutorFactory BLOCKING = new ExecutorFactory(2);
    public static final ExecutorFactory UI = new ExecutorFactory(3);


    public final int kind;

    /**
     * Any kind outside 0 to 2 is treated as the UiThread case, since both switches fall to
     * default.
     */
    public ExecutorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(ComponentContainer c) {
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

    public final CoroutineDispatcher createExecutor(ComponentContainer c) {
        switch (kind) {
            case 0:
                // A Qualified lookup matches both the annotation and the Executor type, so the
                // four kinds get distinct executors from one container.
                Object b = c.get(new Qualified(Background.class, Executor.class));
                // Throws NullPointerException with this message if the container returns null,
                // before the cast runs.
                Intrinsics.checkNotNullExpressionValue(b, "c.get(Qualified.qualifie…a, Executor::class.java))");
                Executor executor = (Executor) b;
                // ExecutorsKt.from wraps the executor as a CoroutineDispatcher, so coroutines
                // dispatched on it run on that executor's threads.
                return ExecutorsKt.from(executor);
            case 1:
                Object b2 = c.get(new Qualified(Lightweight.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(b2, "c.get(Qualified.qualifie…a, Executor::class.java))");
                Executor executor2 = (Executor) b2;
                return ExecutorsKt.from(executor2);
            case 2:
                Object b3 = c.get(new Qualified(Blocking.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(b3, "c.get(Qualified.qualifie…a, Executor::class.java))");
                Executor executor3 = (Executor) b3;
                return ExecutorsKt.from(executor3);
            default:
                // The default branch also serves kind 3, the UI constant.
                Object b4 = c.get(new Qualified(UiThread.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(b4, "c.get(Qualified.qualifie…a, Executor::class.java))");
                Executor executor4 = (Executor) b4;
                return ExecutorsKt.from(executor4);
        }
    }
}
