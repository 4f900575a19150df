/*
 * Checks DispatchExecutor's two routes: built with 0 and a HandlerHolder, the task is queued on
 * the main looper and runs only when Robolectric idles it; built with 1 and an executor, it runs
 * through that executor straight away.
 */
package util.executor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.*;
import common.HandlerHolder;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchExecutorTest {
    @Test
    public void kindZeroPostsToTheHandlerOthersRunOnTheTargetExecutor() {
        List<String> ran = new ArrayList<>();
        new DispatchExecutor(0, new HandlerHolder(new Handler(Looper.getMainLooper()))).execute(() -> ran.add("posted"));
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        new DispatchExecutor(1, (java.util.concurrent.Executor) Runnable::run).execute(() -> ran.add("direct"));
        assertEquals(Arrays.asList("posted", "direct"), ran);
    }
}
