// Stand-in for the Mobile Ads SDK's main-thread holder under a second name: threading.MainThreadHolder.
package platform;

public class MainThreadHolder extends threading.MainThreadHolder {
}
