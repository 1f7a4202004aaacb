package http;

import org.http4k.core.Status;

/** org.http4k.core.Status under its shrunk name, holding the real status. */
public final class ErrorCode {
    public static final ErrorCode OK = new ErrorCode(Status.OK);
    public static final ErrorCode BAD_REQUEST = new ErrorCode(Status.BAD_REQUEST);
    public static final ErrorCode UNAUTHORIZED = new ErrorCode(Status.UNAUTHORIZED);
    public static final ErrorCode FORBIDDEN = new ErrorCode(Status.FORBIDDEN);
    public static final ErrorCode NOT_FOUND = new ErrorCode(Status.NOT_FOUND);
    public static final ErrorCode SERVER_ERROR = new ErrorCode(Status.INTERNAL_SERVER_ERROR);

    public final Status status;

    public ErrorCode(Status status) {
        this.status = status;
    }
}
