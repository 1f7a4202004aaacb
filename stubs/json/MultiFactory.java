// Stand-in for Glide's MultiModelLoaderFactory (com.bumptech.glide.load.model); only its type is used.
package json;

public class MultiFactory {
}
