// Stand-in for a holder of Google's datatransport (an int kind and one value).
package support;

public final class TaggedValue {
    public final int kind;
    public final Object value;

    public TaggedValue(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
