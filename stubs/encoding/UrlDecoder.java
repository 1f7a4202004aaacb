// Stand-in for commons-fileupload's MimeUtility.decodeText, as bundled in http4k-multipart: calls it.
package encoding;

import java.io.UnsupportedEncodingException;
import org.apache.commons.fileupload.util.mime.MimeUtility;

public final class UrlDecoder {
    private UrlDecoder() {
    }

    /** RFC 2047 encoded words decoded; other text unchanged. */
    public static String decode(String text) throws UnsupportedEncodingException {
        return MimeUtility.decodeText(text);
    }
}
