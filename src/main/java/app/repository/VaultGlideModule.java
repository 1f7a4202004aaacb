/*
 * One object is the Glide module, the loader factory and the loader for String models. For a model
 * with the repository_file: prefix it finds the file in Repository.current, picks the thumbnail or
 * data by the ?thumb suffix, decrypts the whole file through MediaFile.read into memory and hands
 * Glide a stream over those bytes. A lookup or read failure is reported through onLoadFailed.
 */
package app.repository;

import android.content.Context;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.signature.ObjectKey;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets Glide load "repository_file:&lt;uuid&gt;" (the file's data) and "repository_file:&lt;uuid&gt;?thumb" (its
 * thumbnail) from the current vault, decrypted. Named in the manifest's meta-data.
 */
public final class VaultGlideModule implements GlideModule, ModelLoader<String, InputStream>,
        ModelLoaderFactory<String, InputStream> {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {}

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // prepend puts this loader ahead of Glide's own String loaders, so vault models are not
        // tried as paths or URLs first.
        registry.prepend(String.class, InputStream.class, this);
    }

    @Override
    public ModelLoader<String, InputStream> build(MultiModelLoaderFactory factory) {
        // The same stateless object serves as the loader; no per-request state lives on it.
        return this;
    }

    @Override
    public void teardown() {}

    @Override
    public boolean handles(String model) {
        // Other strings fall through to Glide's other loaders.
        return model.startsWith("repository_file:");
    }

    @Override
    public LoadData<InputStream> buildLoadData(String model, int width, int height, Options options) {
        // The model text is the cache key, so a file's data and its thumbnail are cached apart.
        return new LoadData<>(new ObjectKey(model), new DataFetcher<InputStream>() {
            @Override
            public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
                // Read at load time, so a vault closed since the request was made fails the load.
                Repository repository = Repository.current;
                MediaFile file = repository == null ? null : repository.findFileByUri(model);
                if (file == null) {
                    callback.onLoadFailed(new IOException("No vault file " + model));
                    return;
                }
                // Any model ending in ?thumb means the thumbnail; all others mean the data file.
                FileKind kind = model.endsWith("?thumb") ? FileKind.thumb : FileKind.data;
                try {
                    ByteArrayOutputStream content = new ByteArrayOutputStream();
                    byte[] buffer = new byte[64 * 1024];
                    // The bytes gathered so far give the next read position; the loop stops at the
                    // -1 end marker.
                    for (int n; (n = file.read(kind, content.size(), buffer, 0, buffer.length)) > 0; ) {
                        content.write(buffer, 0, n);
                    }
                    // The whole decrypted file is held in memory before Glide gets it.
                    callback.onDataReady(new ByteArrayInputStream(content.toByteArray()));
                } catch (IOException e) {
                    callback.onLoadFailed(e);
                }
            }

            @Override
            public void cleanup() {}

            @Override
            public void cancel() {}

            @Override
            public Class<InputStream> getDataClass() {
                return InputStream.class;
            }

            @Override
            public DataSource getDataSource() {
                // LOCAL tells Glide the bytes came from the device, not the network.
                return DataSource.LOCAL;
            }
        });
    }
}
