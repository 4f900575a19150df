package kids.doodle.best.photo.apps_tech;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager manager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.manager = appOpenManager;
    }

    /**
     * Only ON_START is dispatched. When hasMethodCalls is true, nothing is dispatched.
     */
    @Override
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasMethodCalls, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (hasMethodCalls) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // Dispatch onStart only once per logger
                // Bit 1 marks onStart as delivered. The mask is stored before the check, so a
                // repeat call with the same logger returns.
                if (!logger.approveCall("onStart", 1)) {
                    return;
                }
            }
            manager.onStart();
        }
    }
}
