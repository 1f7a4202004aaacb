// Stand-in for Glide's Resource (com.bumptech.glide.load.engine, R8-renamed): the same interface.
package t3;

public interface y_2 extends com.bumptech.glide.load.engine.Resource<Object> {
}
