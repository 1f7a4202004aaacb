// Stand-in for androidx.core's FontsContractCompat.FontInfo: the real one, with its uri and result code as fields.
package fontrequest;

import android.net.Uri;
import androidx.core.provider.FontsContractCompat;

public class FontRequestResult extends FontsContractCompat.FontInfo {
    public final int resultCode;
    public final Uri uri;

    public FontRequestResult(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
        super(uri, ttcIndex, weight, italic, resultCode);
        this.resultCode = resultCode;
        this.uri = uri;
    }
}
