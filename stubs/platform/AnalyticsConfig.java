// Stand-in for a settings holder of a library merged into the app: on or off, and a ratio.
package platform;

public class AnalyticsConfig {
    public boolean enabled;
    public float ratio;
}
