// Stand-in for emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader (androidx.emoji2.text): fetches the emoji
// font through FontsContractCompat and reports to its load callback.
package emoji;

import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import callbacks.LoadCallback;

public class EmojiCompatLoader {
    public final Object lock = new Object();
    public LoadCallback loadCallback;
    public final Context context;
    public final FontRequest request;

    public EmojiCompatLoader(Context context, FontRequest request, LoadCallback loadCallback) {
        this.context = context;
        this.request = request;
        this.loadCallback = loadCallback;
    }

    /** The first font of the provider's answer; a failed query throws. */
    public FontsContractCompat.FontInfo fetchFonts() throws PackageManager.NameNotFoundException {
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    /** Drops the callback, so nothing more is reported. */
    public void cleanUp() {
        // Only the callback is dropped; emoji2 also unregisters its content observer and stops its
        // handler and executor.
        synchronized (lock) {
            loadCallback = null;
        }
    }
}
