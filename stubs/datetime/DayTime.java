// Stand-in for the private date and time parsers of smithy-kotlin's aws.smithy.kotlin.runtime.time (Parsers.kt),
// put together from its public parser combinators (ParserCombinatorsKt). Each instance is one parser, picked by kind.
package datetime;

import static aws.smithy.kotlin.runtime.time.ParserCombinatorsKt.*;

import aws.smithy.kotlin.runtime.time.ParseException;
import aws.smithy.kotlin.runtime.time.ParseResult;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

public final class DayTime implements Function2<Object, Object, Object> {
    /** YYYY[-]MM[-]DD to DateParts. */
    public static final DayTime ISO_DATE = new DayTime(0);
    /** HH[:]MM[:]SS[.fraction] then Z or ±HH[[:]MM] to TimeParts. */
    public static final DayTime ISO_TIME = new DayTime(1);
    /** Jan..Dec to 1..12. */
    public static final DayTime MONTH_NAME = new DayTime(2);
    /** HH:MM[:SS] SP then GMT, UTC, UT, Z or ±HHMM to TimeParts. */
    public static final DayTime RFC_TIME = new DayTime(3);

    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    private final int kind;

    private DayTime(int kind) {
        this.kind = kind;
    }

    /** Takes the input text and the position to start at; gives a ParseResult. */
    @Override
    public Object invoke(Object first, Object second) {
        String input = (String) first;
        int pos = (Integer) second;
        switch (kind) {
            case 0: {
                ParseResult<Integer> year = takeNDigits(4).invoke(input, pos);
                ParseResult<Integer> month = nDigitsInRange(2, new IntRange(1, 12)).invoke(input, skip(input, year.getPos(), '-'));
                ParseResult<Integer> day = nDigitsInRange(2, new IntRange(1, 31)).invoke(input, skip(input, month.getPos(), '-'));
                return new ParseResult<>(day.getPos(), new DateParts(year.getResult(), month.getResult(), day.getResult()));
            }
            case 1: {
                ParseResult<Integer> hour = nDigitsInRange(2, new IntRange(0, 24)).invoke(input, pos);
                ParseResult<Integer> minute = nDigitsInRange(2, new IntRange(0, 59)).invoke(input, skip(input, hour.getPos(), ':'));
                ParseResult<Integer> second2 = nDigitsInRange(2, new IntRange(0, 60)).invoke(input, skip(input, minute.getPos(), ':'));
                int at = second2.getPos();
                int nanos = 0;
                if (at < input.length() && (input.charAt(at) == '.' || input.charAt(at) == ',')) {
                    ParseResult<Integer> fraction = fraction(1, 9, 9).invoke(input, at + 1);
                    nanos = fraction.getResult();
                    at = fraction.getPos();
                }
                ParseResult<Character> sign = oneOf("Zz+-").invoke(input, at);
                int offset = 0;
                at = sign.getPos();
                char c = sign.getResult();
                if (c == '+' || c == '-') {
                    ParseResult<Integer> hours = nDigitsInRange(2, new IntRange(0, 23)).invoke(input, at);
                    at = hours.getPos();
                    int minutes = 0;
                    if (at < input.length()) {
                        ParseResult<Integer> mins = nDigitsInRange(2, new IntRange(0, 59)).invoke(input, skip(input, at, ':'));
                        minutes = mins.getResult();
                        at = mins.getPos();
                    }
                    offset = (c == '-' ? -1 : 1) * (hours.getResult() * 3600 + minutes * 60);
                }
                return new ParseResult<>(at, new TimeParts(hour.getResult(), minute.getResult(), second2.getResult(), nanos, offset));
            }
            case 2: {
                for (int i = 0; i < MONTHS.length; i++) {
                    if (input.startsWith(MONTHS[i], pos)) {
                        return new ParseResult<>(pos + 3, i + 1);
                    }
                }
                throw new ParseException(input, "no alternatives matched", pos);
            }
            default: {
                ParseResult<Integer> hour = nDigitsInRange(2, new IntRange(0, 23)).invoke(input, pos);
                ParseResult<Integer> minute = nDigitsInRange(2, new IntRange(0, 59)).invoke(input, char_(':').invoke(input, hour.getPos()).getPos());
                int at = minute.getPos();
                int second3 = 0;
                if (at < input.length() && input.charAt(at) == ':') {
                    ParseResult<Integer> sec = nDigitsInRange(2, new IntRange(0, 60)).invoke(input, at + 1);
                    second3 = sec.getResult();
                    at = sec.getPos();
                }
                at = char_(' ').invoke(input, at).getPos();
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
                    ParseResult<Character> sign = oneOf("+-").invoke(input, at);
                    ParseResult<Integer> hours = nDigitsInRange(2, new IntRange(0, 23)).invoke(input, sign.getPos());
                    ParseResult<Integer> mins = nDigitsInRange(2, new IntRange(0, 59)).invoke(input, hours.getPos());
                    offset = (sign.getResult() == '-' ? -1 : 1) * (hours.getResult() * 3600 + mins.getResult() * 60);
                    at = mins.getPos();
                }
                return new ParseResult<>(at, new TimeParts(hour.getResult(), minute.getResult(), second3, 0, offset));
            }
        }
    }

    /** Steps over an optional separator. */
    private static int skip(String input, int pos, char separator) {
        return pos < input.length() && input.charAt(pos) == separator ? pos + 1 : pos;
    }

    /** smithy's char(c); char is a Java keyword, and oneOf of one char is the same parser. */
    private static Function2<String, Integer, ParseResult<Character>> char_(char c) {
        return oneOf(String.valueOf(c));
    }
}
