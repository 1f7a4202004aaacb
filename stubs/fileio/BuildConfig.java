// Stand-in for androidx.core's TypefaceCompatUtil.mmap: calls it.
package fileio;

import android.content.Context;
import android.net.Uri;
import androidx.core.graphics.TypefaceCompatUtil;
import java.nio.MappedByteBuffer;

public final class BuildConfig {
    private BuildConfig() {
    }

    /** The file behind uri mapped read-only, or null when it can not be opened. */
    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        return (MappedByteBuffer) TypefaceCompatUtil.mmap(context, null, uri);
    }
}
