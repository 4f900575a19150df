// Stand-in for the UMP consent SDK's consent-info requester (the executor an update runs on), not
// served here. Its executor runs a task at once on the calling thread.
package requests;

import java.util.concurrent.Executor;

public class ConsentRequester {
    public final Executor executor = Runnable::run;
}
