// Stand-in for smithy-kotlin's aws.smithy.kotlin.runtime.time.Instant: holds the real one.
package datetime;

public final class Timestamp {
    public static final aws.smithy.kotlin.runtime.time.Instant.Companion Companion = aws.smithy.kotlin.runtime.time.Instant.Companion;
    public final aws.smithy.kotlin.runtime.time.Instant value;

    public Timestamp(java.time.Instant instant) {
        this(new aws.smithy.kotlin.runtime.time.Instant(instant));
    }

    public Timestamp(aws.smithy.kotlin.runtime.time.Instant value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Timestamp && ((Timestamp) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
