// Stand-in for a class of a library merged into the app, with API-level variants (platform.FontRequestWorkerApi*).
// AppContainer named its package "fonts"; a class folder of that name hides the fonts/ resources that Robolectric reads,
// so it lives in fontrequest.
package fontrequest;

public class FontRequestWorker {
    public final int kind;

    public FontRequestWorker(int kind) {
        this.kind = kind;
    }
}
