// Stand-in for smithy-kotlin's private ParsedDate (aws.smithy.kotlin.runtime.time).
package datetime;

public final class DateParts {
    public final int year;
    public final int month;
    public final int day;

    public DateParts(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
