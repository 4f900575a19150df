// Stand-in for the UMP consent SDK's component that hands out the one shared consent information
// (what UserMessagingPlatform.getConsentInformation returns), not served here.
package consent;

import android.content.Context;

import javax.inject.Provider;

public class ConsentComponent {
    private static ConsentComponent instance;
    private final ConsentInfo info = new ConsentInfo();
    public final Provider infoProvider = () -> info;

    public static synchronized ConsentComponent get(Context context) {
        if (instance == null) {
            instance = new ConsentComponent();
        }
        return instance;
    }
}
