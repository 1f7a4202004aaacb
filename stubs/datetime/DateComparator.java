// Stand-in for smithy-kotlin's sp parser (char(' '), aws.smithy.kotlin.runtime.time): calls oneOf(" "), the same parser.
package datetime;

import aws.smithy.kotlin.runtime.time.ParserCombinatorsKt;
import functions.MessageReceiver;

public final class DateComparator {
    public static final MessageReceiver PARSER = (input, position) -> ParseResult.run(ParserCombinatorsKt.oneOf(" "), (String) input, (Integer) position);

    private DateComparator() {
    }
}
