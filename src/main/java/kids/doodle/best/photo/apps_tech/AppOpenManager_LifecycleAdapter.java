package kids.doodle.best.photo.apps_tech;

import androidx.lifecycle.j_2;

import java.util.Map;

import support.MethodCallsLog;

public class AppOpenManager_LifecycleAdapter {
    public final AppOpenManager manager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.manager = appOpenManager;
    }

    /**
     * Only ON_START is dispatched. When hasMethodCalls is true, nothing is dispatched.
     */
    public final void handleEvent(j_2 event, boolean hasMethodCalls, MethodCallsLog logger) {
        boolean hasLogger = logger != null;
        if (hasMethodCalls) {
            return;
        }
        if (event == j_2.ON_START) {
            if (hasLogger) {
                // Dispatch onStart only once per logger
                Integer called = (Integer) ((Map) logger.calledMethods).get("onStart");
                // Bit 1 marks onStart as delivered. The mask is stored before the check, so a
                // repeat call with the same logger returns.
                int mask = called != null ? called : 0;
                boolean alreadyCalled = (mask & 1) != 0;
                ((Map) logger.calledMethods).put("onStart", mask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            manager.onStart();
        }
    }
}
