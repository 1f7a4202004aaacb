// Stand-in for an R8-renamed class of a library merged into the app with one shared DEFAULT instance.
package imaging;

public final class ImageLoader {
    public static final ImageLoader DEFAULT = new ImageLoader();

    private ImageLoader() {
    }
}
