package http;

import org.http4k.core.ContentType;

/** org.http4k.core.ContentType.TEXT_PLAIN under a shrunk name: the type of a string body lens. */
public final class BodyTypes {
    public static final ContentType STRING = ContentType.Companion.getTEXT_PLAIN();
}
