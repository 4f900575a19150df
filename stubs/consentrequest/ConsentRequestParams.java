// Stand-in for the UMP consent SDK's request parameters (ConsentRequestParameters), not served here.
package consentrequest;

public class ConsentRequestParams {
    public boolean underAgeOfConsent;
    public String appId;
    public Object debugSettings;
}
