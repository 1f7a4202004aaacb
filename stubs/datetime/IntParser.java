// Stand-in for smithy-kotlin's mnDigitsInRange / takeMNDigitsT parser combinators (aws.smithy.kotlin.runtime.time.ParserCombinatorsKt): calls them.
package datetime;

import aws.smithy.kotlin.runtime.time.ParserCombinatorsKt;
import functions.MessageReceiver;
import kotlin.ranges.IntRange;
import ranges.NumberRange;

public final class IntParser implements MessageReceiver {
    private final kotlin.jvm.functions.Function2<String, Integer, ? extends aws.smithy.kotlin.runtime.time.ParseResult<?>> parser;

    /** minDigits to 2 digits, the number within range. */
    public IntParser(int minDigits, NumberRange range) {
        this.parser = ParserCombinatorsKt.mnDigitsInRange(minDigits, 2, new IntRange(range.first, range.last));
    }

    /** min to max digits, turned into a number by transform. */
    public IntParser(int min, int max, DayTime transform, int kind) {
        this.parser = ParserCombinatorsKt.takeMNDigitsT(min, max, (kotlin.jvm.functions.Function2) transform);
    }

    @Override
    public Object invoke(Object input, Object position) {
        return ParseResult.run(parser, (String) input, (Integer) position);
    }
}
