// Stand-in for a class of a library merged into the app with one shared DEFAULT instance.
package imaging;

public final class ImageLoader {
    public static final ImageLoader DEFAULT = new ImageLoader();

    private ImageLoader() {
    }
}
