// Stand-in for smithy-kotlin's private sp parser (char(' '), aws.smithy.kotlin.runtime.time, Parsers.kt): oneOf(" "),
// the same parser, as char is a Java keyword.
package datetime;

import aws.smithy.kotlin.runtime.time.ParseResult;
import aws.smithy.kotlin.runtime.time.ParserCombinatorsKt;
import kotlin.jvm.functions.Function2;

public final class Space {
    public static final Function2<String, Integer, ParseResult<Character>> PARSER = ParserCombinatorsKt.oneOf(" ");

    private Space() {
    }
}
