// Stand-in for the API 26 variant of fontrequest.FontRequestWorker.
package platform;

public class FontRequestWorkerApi26 extends fontrequest.FontRequestWorker {
    public FontRequestWorkerApi26() {
        super(26);
    }
}
