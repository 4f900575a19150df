/*
 * Checks ExecutorFactory against a hand-built ComponentContainer that serves only the
 * Background-qualified Executor, as a list that collects runnables. BACKGROUND's product, used as
 * a coroutine dispatcher, must hand a dispatched task straight to that executor. UI, whose lookup
 * returns null, must fail with a NullPointerException whose message ends in "must not be null".
 */
package app.executors;

import static org.junit.Assert.*;

import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.components.*;
import com.google.firebase.inject.*;
import java.util.*;
import java.util.concurrent.Executor;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import org.junit.Test;

public class ExecutorFactoryTest {
    @Test
    public void dispatcherRunsOnTheQualifiedExecutorAndAMissingOneFails() {
        List<Runnable> queued = new ArrayList<>();
        Executor background = queued::add;
        ComponentContainer container = new ComponentContainer() {
            @SuppressWarnings("unchecked")
            @Override public <T> Provider<T> getProvider(Qualified<T> q) {
                // Only an exact match on the Background-qualified Executor gets a provider; every
                // other lookup returns null.
                return q.equals(Qualified.qualified(Background.class, Executor.class)) ? () -> (T) background : null;
            }
            @Override public <T> Deferred<T> getDeferred(Qualified<T> q) { return null; }
            @Override public <T> Provider<Set<T>> setOfProvider(Qualified<T> q) { return null; }
        };
        Runnable task = () -> { };
        ((CoroutineDispatcher) ExecutorFactory.BACKGROUND.create(container)).dispatch(EmptyCoroutineContext.INSTANCE, task);
        // The task is queued, not run, which shows dispatch went through the executor.
        assertEquals(Collections.singletonList(task), queued);
        NullPointerException e = assertThrows(NullPointerException.class, () -> ExecutorFactory.UI.create(container));
        assertTrue(e.getMessage().endsWith("must not be null"));
    }
}
