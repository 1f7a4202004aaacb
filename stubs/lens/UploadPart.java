package lens;

import java.io.InputStream;
import org.http4k.lens.MultipartFormFile;

/** org.http4k.lens.MultipartFormFile under its shrunk name: file name, content type and content. */
public final class UploadPart {
    public final String name;
    public final Type contentType;
    public final InputStream stream;

    public UploadPart(MultipartFormFile file) {
        this.name = file.getFilename();
        this.contentType = new Type(file.getContentType().getValue());
        this.stream = file.getContent();
    }

    /** org.http4k.core.ContentType: its value. */
    public static final class Type {
        public final String value;

        public Type(String value) {
            this.value = value;
        }
    }
}
