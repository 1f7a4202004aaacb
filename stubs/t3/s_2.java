// Stand-in for Glide's EngineResource.ResourceListener (com.bumptech.glide.load.engine, R8-renamed): onResourceReleased.
package t3;

public interface s_2 {
    void e(r3.e_2 key, t_2 resource);
}
