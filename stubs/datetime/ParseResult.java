// Stand-in for smithy-kotlin's aws.smithy.kotlin.runtime.time.ParseResult: where a parser stopped and what it read.
package datetime;

public final class ParseResult {
    public final int position;
    public final Object value;

    public ParseResult(int position, Object value) {
        this.position = position;
        this.value = value;
    }

    /** Runs one of smithy's parser combinators and takes its result over. */
    static ParseResult run(kotlin.jvm.functions.Function2<? super String, ? super Integer, ? extends aws.smithy.kotlin.runtime.time.ParseResult<?>> parser, String input, int position) {
        aws.smithy.kotlin.runtime.time.ParseResult<?> result = parser.invoke(input, position);
        return new ParseResult(result.getPos(), result.getResult());
    }
}
