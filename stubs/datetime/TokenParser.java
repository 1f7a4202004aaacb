// Stand-in for smithy-kotlin's oneOf / tag parser combinators (aws.smithy.kotlin.runtime.time.ParserCombinatorsKt): calls them.
package datetime;

import aws.smithy.kotlin.runtime.time.ParserCombinatorsKt;
import functions.MessageReceiver;

public final class TokenParser implements MessageReceiver {
    private final kotlin.jvm.functions.Function2<String, Integer, ? extends aws.smithy.kotlin.runtime.time.ParseResult<?>> parser;

    /** kind 0: any one of chars; kind 1: chars as a whole. */
    public TokenParser(String chars, int kind) {
        this.parser = kind == 0 ? ParserCombinatorsKt.oneOf(chars) : ParserCombinatorsKt.tag(chars);
    }

    @Override
    public Object invoke(Object input, Object position) {
        return ParseResult.run(parser, (String) input, (Integer) position);
    }
}
