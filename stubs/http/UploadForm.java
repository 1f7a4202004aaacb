package http;

import lens.UploadPart;
import org.http4k.core.MultipartFormBody;
import org.http4k.lens.MultipartFormFile;

/** org.http4k.core.MultipartFormBody under its shrunk name: the "token" field and the "file" part. */
public final class UploadForm {
    public final MultipartFormBody real;

    public UploadForm(MultipartFormBody real) {
        this.real = real;
    }

    public String getToken() {
        return real.fieldValue("token");
    }

    public UploadPart getFile() {
        MultipartFormFile file = real.file("file");
        return file == null ? null : new UploadPart(file);
    }
}
