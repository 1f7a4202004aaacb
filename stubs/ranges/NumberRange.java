// Stand-in for kotlin.ranges.IntProgression / IntRange: first, last and step.
package ranges;

public final class NumberRange {
    public final int first;
    public final int last;
    public final int step;

    public NumberRange(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }
}
