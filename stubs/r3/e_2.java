// Stand-in for Glide's Key (com.bumptech.glide.load, R8-renamed): the same interface.
package r3;

public interface e_2 extends com.bumptech.glide.load.Key {
}
