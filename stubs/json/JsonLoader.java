// Stand-in for Glide's ModelLoader (com.bumptech.glide.load.model); only its type is used.
package json;

public interface JsonLoader {
}
