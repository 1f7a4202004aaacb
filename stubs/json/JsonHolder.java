// Stand-in for two R8-merged library types under one name: a holder of five values (an unnamed library's state object
// that AppContainer builds), and, as JsonHolder.Factory, Glide's ModelLoaderFactory (com.bumptech.glide.load.model).
package json;

public class JsonHolder {
    public Object cachedValue;
    public boolean enabled;
    public Object label;
    public Object pendingValue;
    public Object tag;

    /** Glide's ModelLoaderFactory: build (createLoader) and teardown (dispose). */
    public interface Factory {
        JsonLoader createLoader(MultiFactory multiFactory);

        void dispose();
    }
}
