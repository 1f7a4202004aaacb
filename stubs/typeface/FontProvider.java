// Stand-in for androidx.core's TypefaceCompat implementation holder: builds a Typeface from fetched fonts through
// TypefaceCompat.createFromFontInfo.
package typeface;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.graphics.TypefaceCompat;
import fontrequest.FontRequestResult;

public class FontProvider {
    public static FontProvider impl = new FontProvider();

    public Typeface createFromFontInfo(Context context, FontRequestResult[] fonts, int style) {
        return TypefaceCompat.createFromFontInfo(context, null, fonts, style);
    }
}
