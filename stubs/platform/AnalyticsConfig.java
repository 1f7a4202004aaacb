// Stand-in for an R8-renamed settings holder of a library merged into the app: on or off, and a ratio.
package platform;

public class AnalyticsConfig {
    public boolean enabled;
    public float ratio;
}
