// Stand-in for the API 28 variant of fontrequest.FontRequestWorker.
package platform;

public class FontRequestWorkerApi28 extends fontrequest.FontRequestWorker {
    public FontRequestWorkerApi28() {
        super(28);
    }
}
