// Stand-in for smithy-kotlin's private fromParsedDateTime (aws.smithy.kotlin.runtime.time, InstantJVM.kt): calls it through
// its compiler-made accessor, which javac does not show.
package timeconvert;

import aws.smithy.kotlin.runtime.time.Instant;
import aws.smithy.kotlin.runtime.time.InstantJVMKt;
import aws.smithy.kotlin.runtime.time.ParsedDatetime;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TimestampFactory {
    private TimestampFactory() {
    }

    /** 24:00:00 is the next day's midnight, a leap second 23:59:60 reads as 23:59:59, and the offset is applied. */
    public static Instant fromParts(ParsedDatetime parts) {
        try {
            Method method = InstantJVMKt.class.getMethod("access$fromParsedDateTime", ParsedDatetime.class);
            return (Instant) method.invoke(null, parts);
        } catch (InvocationTargetException e) {
            // An Error or checked cause comes out wrapped in IllegalStateException; a direct call
            // throws it unwrapped.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
