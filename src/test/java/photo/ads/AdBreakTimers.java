/*
 * AdsTest calls awaitStopped after each ad break. It joins every live thread whose name starts
 * with "Timer-" and fails if one of them outlives the wait.
 */
package photo.ads;

import static org.junit.Assert.assertFalse;

/**
 * Lets no ad-break timer outlive the test that started it. Every ad break counts on the one shared
 * AdProgressManager; a timer left counting into a later test counts beside that test's own timer,
 * the two can step past 100 without either seeing it, and a timer that misses 100 never stops.
 */
public final class AdBreakTimers {
    /** Waits until every ad-break timer has counted to 100, posted its end to the UI thread and stopped. */
    public static void awaitStopped() throws InterruptedException {
        // java.util.Timer names its threads "Timer-" plus a number by default, which is how the
        // ad-break timers are found.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                // The bounded join makes a stuck timer fail the test instead of hanging the run.
                thread.join(15000);
                assertFalse("an ad-break timer still counts", thread.isAlive());
            }
        }
    }
}
