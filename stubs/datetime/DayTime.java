// Stand-in for the private date and time parsers of smithy-kotlin's aws.smithy.kotlin.runtime.time (Parsers.kt),
// put together from its public parser combinators (ParserCombinatorsKt). Each instance is one parser, picked by kind.
package datetime;

import static aws.smithy.kotlin.runtime.time.ParserCombinatorsKt.*;

import aws.smithy.kotlin.runtime.time.ParseException;
import functions.MessageReceiver;
import kotlin.ranges.IntRange;

public final class DayTime implements MessageReceiver {
    /** YYYY[-]MM[-]DD to DateParts. */
    public static final DayTime ISO_DATE = new DayTime(0);
    /** HH[:]MM[:]SS[.fraction] then Z or ±HH[[:]MM] to TimeParts. */
    public static final DayTime ISO_TIME = new DayTime(1);
    /** Jan..Dec to 1..12. */
    public static final DayTime MONTH_NAME = new DayTime(2);
    /** HH:MM[:SS] SP then GMT, UTC, UT, Z or ±HHMM to TimeParts. */
    public static final DayTime RFC_TIME = new DayTime(3);
    /** Transform for a digit run: (input, IntRange) to its Integer value. */
    public static final DayTime DIGIT = new DayTime(4);

    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    private final int kind;

    private DayTime(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object first, Object second) {
        if (kind == 4) {
            IntRange range = (IntRange) second;
            return Integer.parseInt(((String) first).substring(range.getFirst(), range.getLast() + 1));
        }
        String input = (String) first;
        int pos = (Integer) second;
        switch (kind) {
            case 0: {
                ParseResult year = ParseResult.run(takeNDigits(4), input, pos);
                ParseResult month = ParseResult.run(nDigitsInRange(2, new IntRange(1, 12)), input, skip(input, year.position, '-'));
                ParseResult day = ParseResult.run(nDigitsInRange(2, new IntRange(1, 31)), input, skip(input, month.position, '-'));
                return new ParseResult(day.position, new DateParts((Integer) year.value, (Integer) month.value, (Integer) day.value));
            }
            case 1: {
                ParseResult hour = ParseResult.run(nDigitsInRange(2, new IntRange(0, 24)), input, pos);
                ParseResult minute = ParseResult.run(nDigitsInRange(2, new IntRange(0, 59)), input, skip(input, hour.position, ':'));
                ParseResult second2 = ParseResult.run(nDigitsInRange(2, new IntRange(0, 60)), input, skip(input, minute.position, ':'));
                int at = second2.position;
                int nanos = 0;
                if (at < input.length() && (input.charAt(at) == '.' || input.charAt(at) == ',')) {
                    ParseResult fraction = ParseResult.run(fraction(1, 9, 9), input, at + 1);
                    nanos = (Integer) fraction.value;
                    at = fraction.position;
                }
                ParseResult sign = ParseResult.run(oneOf("Zz+-"), input, at);
                int offset = 0;
                at = sign.position;
                char c = (Character) sign.value;
                if (c == '+' || c == '-') {
                    ParseResult hours = ParseResult.run(nDigitsInRange(2, new IntRange(0, 23)), input, at);
                    at = hours.position;
                    int minutes = 0;
                    if (at < input.length()) {
                        ParseResult mins = ParseResult.run(nDigitsInRange(2, new IntRange(0, 59)), input, skip(input, at, ':'));
                        minutes = (Integer) mins.value;
                        at = mins.position;
                    }
                    offset = (c == '-' ? -1 : 1) * ((Integer) hours.value * 3600 + minutes * 60);
                }
                return new ParseResult(at, new TimeParts((Integer) hour.value, (Integer) minute.value, (Integer) second2.value, nanos, offset));
            }
            case 2: {
                for (int i = 0; i < MONTHS.length; i++) {
                    if (input.startsWith(MONTHS[i], pos)) {
                        return new ParseResult(pos + 3, i + 1);
                    }
                }
                throw new ParseException(input, "no alternatives matched", pos);
            }
            default: {
                ParseResult hour = ParseResult.run(nDigitsInRange(2, new IntRange(0, 23)), input, pos);
                ParseResult minute = ParseResult.run(nDigitsInRange(2, new IntRange(0, 59)), input, ParseResult.run(char_(':'), input, hour.position).position);
                int at = minute.position;
                int second3 = 0;
                if (at < input.length() && input.charAt(at) == ':') {
                    ParseResult sec = ParseResult.run(nDigitsInRange(2, new IntRange(0, 60)), input, at + 1);
                    second3 = (Integer) sec.value;
                    at = sec.position;
                }
                at = ParseResult.run(char_(' '), input, at).position;
                int offset = 0;
                String[] zones = {"GMT", "UTC", "UT", "Z"};
                String zone = null;
                for (String z : zones) {
                    if (input.startsWith(z, at)) {
                        zone = z;
                        break;
                    }
                }
                if (zone != null) {
                    at += zone.length();
                } else {
                    ParseResult sign = ParseResult.run(oneOf("+-"), input, at);
                    ParseResult hours = ParseResult.run(nDigitsInRange(2, new IntRange(0, 23)), input, sign.position);
                    ParseResult mins = ParseResult.run(nDigitsInRange(2, new IntRange(0, 59)), input, hours.position);
                    offset = ((Character) sign.value == '-' ? -1 : 1) * ((Integer) hours.value * 3600 + (Integer) mins.value * 60);
                    at = mins.position;
                }
                return new ParseResult(at, new TimeParts((Integer) hour.value, (Integer) minute.value, second3, 0, offset));
            }
        }
    }

    /** Steps over an optional separator. */
    private static int skip(String input, int pos, char separator) {
        return pos < input.length() && input.charAt(pos) == separator ? pos + 1 : pos;
    }

    /** smithy's char(c); char is a Java keyword, and oneOf of one char is the same parser. */
    private static kotlin.jvm.functions.Function2<String, Integer, aws.smithy.kotlin.runtime.time.ParseResult<Character>> char_(char c) {
        return oneOf(String.valueOf(c));
    }
}
