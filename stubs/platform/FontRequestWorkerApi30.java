// Stand-in for the API 30 variant of fontrequest.FontRequestWorker.
package platform;

public class FontRequestWorkerApi30 extends fontrequest.FontRequestWorker {
    public FontRequestWorkerApi30() {
        super(30);
    }
}
