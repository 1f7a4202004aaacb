/*
 * Gathers unrelated helpers in one class. Static functions parse ISO 8601 and RFC 5322 timestamps
 * into smithy Instants with parser combinators, turn text into okio Paths, test whether a path's
 * last segment ends in .class, delete text around an editor cursor, and size card padding. The
 * instance side implements many interfaces with methods that do nothing, return fixed or empty
 * values, or throw. The only per-instance state is type, which is read only by get(). The static
 * helpers share no state and need no call order.
 */
package app.analytics;

import android.media.MediaDrmException;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.inputmethod.InputConnection;

import androidx.cardview.widget.CardView;

import app.carousel.CarouselItem;
import app.serializers.Serializer;

import aws.smithy.kotlin.runtime.time.Instant;
import aws.smithy.kotlin.runtime.time.ParseException;
import aws.smithy.kotlin.runtime.time.ParseResult;
import aws.smithy.kotlin.runtime.time.ParsedDatetime;
import aws.smithy.kotlin.runtime.time.ParserCombinatorsKt;

import bufferutil.PathUtil;

import cards.CardViewDelegate;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UnitModelLoader;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.decoder.CryptoConfig;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm.KeyRequest;
import com.google.android.exoplayer2.drm.ExoMediaDrm.OnEventListener;
import com.google.android.exoplayer2.drm.ExoMediaDrm.OnExpirationUpdateListener;
import com.google.android.exoplayer2.drm.ExoMediaDrm.OnKeyStatusChangeListener;
import com.google.android.exoplayer2.drm.ExoMediaDrm.ProvisionRequest;
import com.google.android.exoplayer2.extractor.DummyTrackOutput;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.Util;

import coroutine.context.ReleaseTask;

import datetime.DateParts;
import datetime.DayTime;
import datetime.Space;
import datetime.TimeParts;

import events.EventSettings;

import handlers.EventHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import okio.Buffer;
import okio.ByteString;
import okio.Path;

import readers.SeekReader;

import rounded.RoundRectDrawable;
import rounded.RoundRectPadding;

import spans.AtomicSpan;

import timeconvert.TimestampFactory;

public class DummyMediaDrm implements AnalyticsLogger, ReleaseTask, Serializer, Provider, ModelLoaderFactory, ExoMediaDrm, ExtractorOutput, EventHandler, SeekReader {
    /**
     * Set by the constructors and read only by get(): 7 makes get() return a string constant, and
     * any other value makes it return a new EventSettings(0); the CarouselItem constructor sets
     * 11.
     */
    public final int type;

    public DummyMediaDrm(int type) {
        this.type = type;
    }

    /**
     * Parses a date with ISO_DATE from position 0. A time part is parsed only when characters
     * remain after the date, so a date-only string yields that day with all-zero time parts.
     */
    public static Instant parseIso8601(String ts) {
        ParseResult dateResult = (ParseResult) DayTime.ISO_DATE.invoke(ts, 0);
        DateParts date = (DateParts) dateResult.getResult();
        int length = ts.length();
        int position = dateResult.getPos();
        TimeParts time;
        // For a 10-character date-only input the date parser stops at 10, which equals length, so
        // no separator or time is required.
        if (position == length) {
            time = new TimeParts(0, 0, 0, 0, 0);
        } else {
            // Exactly one 'T' or 't' must follow the date, and ISO_TIME then starts at the
            // position just after it.
            Function2 separator = ParserCombinatorsKt.oneOf("Tt");
            time = (TimeParts) ((ParseResult) DayTime.ISO_TIME.invoke(ts, ((ParseResult) separator.invoke(ts, position)).getPos())).getResult();
        }
        return TimestampFactory.fromParts(new ParsedDatetime(date.year, date.month, date.day, time.hour, time.minute,
                time.second, time.nanosecond, time.offset));
    }

    /**
     * Parses in fixed order: an optional day name and comma, the day of month, the month name, a
     * four-digit year, then the time, with each part separated by Space.PARSER. A failure in any
     * part after the day name propagates as ParseException.
     */
    public static Instant parseRfc5322(String input) {
        int i = 0;
        ParseResult start;
        // An optional day-of-week name followed by a comma may lead the date.
        dayOfWeek: {
            if (!input.isEmpty()) {
                char charAt = input.charAt(0);
                // Because ':' follows '9' in ASCII, this tests that the first character is not a
                // digit. Such input must start with a day name, while a leading digit means the
                // day name is absent.
                if ('0' > charAt || charAt >= ':') {
                    Function2[] dayNames = {ParserCombinatorsKt.tag("Mon"), ParserCombinatorsKt.tag("Tue"),
                            ParserCombinatorsKt.tag("Wed"), ParserCombinatorsKt.tag("Thu"), ParserCombinatorsKt.tag("Fri"),
                            ParserCombinatorsKt.tag("Sat"), ParserCombinatorsKt.tag("Sun")};
                    Function2 space = Space.PARSER;
                    int offset = 0;
                    int length = dayNames.length;
                    ParseResult dayName;
                    // Tries the seven tags in order and keeps the first that does not throw. A
                    // candidate's ParseException only moves the search on to the next name, and
                    // every candidate is tried at offset 0.
                    while (true) {
                        if (i >= length) {
                            dayName = null;
                            break;
                        }
                        Function2 candidate = dayNames[i];
                        try {
                            dayName = (ParseResult) candidate.invoke(input, offset);
                        } catch (ParseException e) {
                            i++;
                            continue;
                        }
                        break;
                    }
                    // If no name matched, the error is reported at offset 0, the start of the
                    // input.
                    if (dayName == null) {
                        throw new ParseException(input, "no alternatives matched", offset);
                    }
                    int commaIndex = dayName.getPos();
                    ParserCombinatorsKt.precond(input, commaIndex, 1);
                    char comma = input.charAt(commaIndex);
                    // The comma must come right after the three-letter name: for input starting
                    // with "Tue," the name ends at 3, and the comma moves the position to 4.
                    if (comma != ',') {
                        String message = "expected `,` found `" + comma + "`";
                        throw new ParseException(input, message, commaIndex);
                    }
                    Character character = comma;
                    ParseResult commaResult = new ParseResult(commaIndex + 1, character);
                    // The pairs keep the matched values, but only the final position is used.
                    // start holds a null value, and later parsing reads only start.getPos().
                    ParseResult prefix = new ParseResult(commaResult.getPos(), new Pair(dayName.getResult(), commaResult.getResult()));
                    ParseResult spaceResult = (ParseResult) space.invoke(input, prefix.getPos());
                    ParseResult full = new ParseResult(spaceResult.getPos(), new Pair(prefix.getResult(), spaceResult.getResult()));
                    start = new ParseResult(full.getPos(), null);
                    break dayOfWeek;
                }
            }
            // Reached for empty input or a leading digit, so the day number is read from position
            // 0.
            start = new ParseResult(0, null);
        }
        // The day takes one or two digits whose value must lie in 1..31. The month name, year and
        // RFC_TIME each start where the preceding Space.PARSER match ends.
        IntRange dayRange = new IntRange(1, 31);
        ParseResult dayResult = ParserCombinatorsKt.mnDigitsInRange(1, 2, dayRange).invoke(input, start.getPos());
        int day = ((Number) dayResult.getResult()).intValue();
        Function2 daySeparator = Space.PARSER;
        ParseResult monthResult = (ParseResult) DayTime.MONTH_NAME.invoke(input,
                ((ParseResult) daySeparator.invoke(input, dayResult.getPos())).getPos());
        int monthEnd = monthResult.getPos();
        int month = ((Number) monthResult.getResult()).intValue();
        Function2 monthSeparator = Space.PARSER;
        // takeMNDigitsInt(4, 4) requires exactly four digits for the year.
        ParseResult yearResult = ParserCombinatorsKt.takeMNDigitsInt(4, 4).invoke(input,
                ((ParseResult) monthSeparator.invoke(input, monthEnd)).getPos());
        int yearEnd = yearResult.getPos();
        int year = ((Number) yearResult.getResult()).intValue();
        Function2 yearSeparator = Space.PARSER;
        TimeParts time = (TimeParts) ((ParseResult) DayTime.RFC_TIME.invoke(input,
                ((ParseResult) yearSeparator.invoke(input, yearEnd)).getPos())).getResult();
        return TimestampFactory.fromParts(new ParsedDatetime(year, month, day, time.hour, time.minute, time.second,
                time.nanosecond, time.offset));
    }

    /**
     * Converts text to a path by writing it into a fresh buffer. The flag normalize is passed through
     * unchanged.
     */
    public static Path toPath(String text, boolean normalize) {
        Buffer buffer = new Buffer();
        buffer.writeUtf8(text);
        return PathUtil.toPath(buffer, normalize);
    }

    // Deletes text around the cursor, widening the range so that spans are removed whole.
    public static boolean deleteSurroundingText(InputConnection connection, Editable editable, int beforeLength,
            int afterLength, boolean inCodePoints) {
        // Stays false, and nothing is deleted, when the editable or connection is null, a length
        // is negative, there is a selection rather than a collapsed cursor, a code-point walk
        // meets a broken surrogate pair, or no AtomicSpan touches the computed range.
        boolean deleted = false;
        if (editable != null && connection != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // Both ends must be known and equal, so the deletion is measured from a single cursor
            // position.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int end;
                if (inCodePoints) {
                    int remaining = Math.max(beforeLength, 0);
                    int length = editable.length();
                    // Walks selectionStart backward, counting a low surrogate and the high
                    // surrogate before it as one code point. Reaching index 0 early clamps to 0. A
                    // lone high surrogate, or a low surrogate without a high one before it, sets
                    // selectionStart to -1.
                    findStart: {
                        if (selectionStart >= 0 && length >= selectionStart && remaining >= 0) {
                            // Each pass of this outer loop begins with expectHigh reset after a
                            // completed pair.
                            invalidStart: while (true) {
                                boolean expectHigh = false;
                                while (true) {
                                    if (remaining == 0) {
                                        break findStart;
                                    }
                                    // Example: with the cursor at 4 after a surrogate pair at
                                    // indices 2 and 3 and beforeLength 1, the walk steps to 3,
                                    // sees the low surrogate and sets expectHigh. It then steps to
                                    // 2, finds the high surrogate and ends with selectionStart 2,
                                    // so both halves are covered.
                                    if (--selectionStart < 0) {
                                        if (expectHigh) {
                                            break invalidStart;
                                        }
                                        selectionStart = 0;
                                        break findStart;
                                    }
                                    char charAt = editable.charAt(selectionStart);
                                    if (expectHigh) {
                                        if (!Character.isHighSurrogate(charAt)) {
                                            break invalidStart;
                                        }
                                        remaining--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remaining--;
                                        continue;
                                    }
                                    if (Character.isHighSurrogate(charAt)) {
                                        break invalidStart;
                                    }
                                    expectHigh = true;
                                }
                            }
                        }
                        // Reached through a break out of invalidStart, or when the initial bounds
                        // check fails.
                        selectionStart = -1;
                    }
                    int remainingAfter = Math.max(afterLength, 0);
                    end = editable.length();
                    // The forward walk mirrors the backward one: a high surrogate must be followed
                    // by a low one, and the two count as one code point. Running off the end
                    // clamps end to the text length, unless that happens between the halves of a
                    // pair.
                    findEnd: {
                        if (selectionEnd >= 0 && end >= selectionEnd && remainingAfter >= 0) {
                            invalidEnd: while (true) {
                                boolean expectLow = false;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        // selectionEnd has been advanced past every counted code
                                        // point, so it becomes the exclusive end.
                                        end = selectionEnd;
                                        break findEnd;
                                    }
                                    if (selectionEnd >= end) {
                                        if (expectLow) {
                                            break invalidEnd;
                                        }
                                        break findEnd;
                                    }
                                    char charAt = editable.charAt(selectionEnd);
                                    if (expectLow) {
                                        if (!Character.isLowSurrogate(charAt)) {
                                            break invalidEnd;
                                        }
                                        remainingAfter--;
                                        selectionEnd++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingAfter--;
                                        selectionEnd++;
                                        continue;
                                    }
                                    if (Character.isLowSurrogate(charAt)) {
                                        break invalidEnd;
                                    }
                                    // Steps past the high surrogate first, and the low surrogate
                                    // is then required at the next index.
                                    selectionEnd++;
                                    expectLow = true;
                                }
                            }
                        }
                        // Marks the forward walk as invalid, so the check below returns false.
                        end = -1;
                    }
                    if (selectionStart == -1 || end == -1) {
                        return deleted;
                    }
                } else {
                    // In char mode the counts are plain UTF-16 units clamped to the text. A cursor
                    // at 5 with beforeLength 10 and afterLength 2 in 6 chars gives the range 0 to
                    // 6.
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    end = Math.min(selectionEnd + afterLength, editable.length());
                }
                // Only AtomicSpans that overlap the range are considered. If there are none, the
                // method deletes nothing and returns false.
                AtomicSpan[] spans = editable.getSpans(selectionStart, end, AtomicSpan.class);
                if (spans != null && spans.length > 0) {
                    for (AtomicSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // Each span widens the range to its union with the span, so a span that
                        // starts before the range or ends after it is still removed whole.
                        selectionStart = Math.min(spanStart, selectionStart);
                        end = Math.max(spanEnd, end);
                    }
                    // Clamping keeps both indices inside the text before delete is called.
                    int from = Math.max(selectionStart, 0);
                    int to = Math.min(end, editable.length());
                    // The deletion is grouped into one batch edit on the connection, and
                    // endBatchEdit closes the batch that beginBatchEdit opened.
                    connection.beginBatchEdit();
                    editable.delete(from, to);
                    connection.endBatchEdit();
                    deleted = true;
                }
            }
        }
        return deleted;
    }

    /**
     * Wraps the current java.time instant from the system UTC clock in the smithy Instant type.
     */
    public static Instant now() {
        java.time.Instant instant = java.time.Instant.now();
        return new Instant(instant);
    }

    /**
     * Returns false only when the last path segment ends with .class, ignoring case: a final
     * segment Main.CLASS gives false, and Main.java gives true.
     */
    public static final boolean isNotClassFile(Path path) {
        ByteString separator = PathUtil.SEPARATOR;
        ByteString bytes = path.getBytes$okio();
        // The segment starts after the last SEPARATOR or, when there is none, after the last
        // ALT_SEPARATOR. With neither, the whole path is tested.
        int index = bytes.lastIndexOf(separator);
        if (index == -1) {
            index = bytes.lastIndexOf(PathUtil.ALT_SEPARATOR);
        }
        if (index != -1) {
            bytes = bytes.substring(index + 1);
        } else if (path.volumeLetter() != null && bytes.size() == 2) {
            bytes = ByteString.EMPTY;
        }
        return !StringsKt.endsWith(bytes.utf8(), ".class", true);
    }

    /**
     * Note the argument order: nanos comes before seconds, while ofEpochSecond takes seconds
     * first. ofEpochSecond moves any nanos outside 0..999999999 into the seconds.
     */
    public static Instant fromEpochSeconds(int nanos, long seconds) {
        java.time.Instant instant = java.time.Instant.ofEpochSecond(seconds, nanos);
        return new Instant(instant);
    }

    /**
     * Each key and provisioning request throws IllegalStateException. Since openSession always
     * throws, this object never produces a session ID for these methods to use.
     */
    @Override
    public KeyRequest getKeyRequest(byte[] scope, List schemeData, int keyType, HashMap parameters) {
        throw new IllegalStateException();
    }

    @Override
    public void closeSession(byte[] sessionId) {
    }

    @Override
    public long read(ExtractorInput input) {
        return -1;
    }

    @Override
    public SeekMap createSeekTable() {
        // The seek map reports that seeking is not possible and gives an unset duration of
        // C.TIME_UNSET.
        return new SeekMap.Unseekable(C.TIME_UNSET);
    }

    @Override
    public void seekMap(SeekMap seekMap) {
    }

    @Override
    public void setOnEventListener(OnEventListener listener) {
    }

    @Override
    public void setOnKeyStatusChangeListener(OnKeyStatusChangeListener listener) {
    }

    @Override
    public void setOnExpirationUpdateListener(OnExpirationUpdateListener listener) {
    }

    @Override
    public byte[] openSession() throws MediaDrmException {
        // Opening a session always fails with the checked MediaDrmException, so callers handle
        // that exception here rather than an IllegalStateException.
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    @Override
    public void acquire() {
    }

    @Override
    public void release() {
    }

    @Override
    public void provideProvisionResponse(byte[] response) {
        throw new IllegalStateException();
    }

    @Override
    public String label() {
        return null;
    }

    @Override
    public boolean requiresSecureDecoder(byte[] sessionId, String mimeType) {
        throw new IllegalStateException();
    }

    @Override
    public Map queryKeyStatus(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public void restoreKeys(byte[] sessionId, byte[] keySetId) {
        throw new IllegalStateException();
    }

    @Override
    public PersistableBundle getMetrics() {
        return null;
    }

    @Override
    public String getPropertyString(String propertyName) {
        return "";
    }

    @Override
    public byte[] getPropertyByteArray(String propertyName) {
        // Returns the shared empty array from Util instead of allocating a new one.
        return Util.EMPTY_BYTE_ARRAY;
    }

    @Override
    public void setPropertyString(String propertyName, String value) {
    }

    @Override
    public void setPropertyByteArray(String propertyName, byte[] value) {
    }

    @Override
    public void teardown() {
    }

    @Override
    public byte[] provideKeyResponse(byte[] scope, byte[] response) {
        throw new IllegalStateException();
    }

    @Override
    public CryptoConfig createCryptoConfig(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public int getCryptoType() {
        // Reports CRYPTO_TYPE_UNSUPPORTED, which is consistent with openSession refusing to create
        // sessions.
        return C.CRYPTO_TYPE_UNSUPPORTED;
    }

    @Override
    public void endTracks() {
    }

    @Override
    public ProvisionRequest getProvisionRequest() {
        throw new IllegalStateException();
    }

    @Override
    public TrackOutput track(int id, int kind) {
        // Each call returns a new DummyTrackOutput, which discards the samples written to it; id
        // and kind are ignored.
        return new DummyTrackOutput();
    }

    @Override
    public Object get() {
        // Each call for a type other than 7 builds a new EventSettings(0), so no result is shared
        // between calls.
        switch (this.type) {
            case 7:
                return "com.google.android.datatransport.events";
            default:
                return new EventSettings(0);
        }
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        // A null factory is rejected by checkNotNullParameter. Otherwise the method returns the
        // instance from UnitModelLoader.getInstance(), whatever the model class.
        Intrinsics.checkNotNullParameter(multiFactory, "multiFactory");
        return UnitModelLoader.getInstance();
    }

    @Override
    public void seekTo(long position) {
    }

    @Override
    public void onMessage(long time, String message) {
    }

    @Override
    public void logEvent(Bundle bundle) {
        // The Bundle is ignored, and at most one debug line is written.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    public float computeRadius(float first, float second) {
        // Ignores both arguments and always returns 1.0f.
        return 1.0f;
    }

    /**
     * Copies the CardView's inset, compat-padding and corner-overlap settings into its
     * RoundRectDrawable, then sets the shadow padding from them. cardView.background must be a
     * RoundRectDrawable and cardView.view a CardView, or the casts throw ClassCastException.
     */
    public void updateCardPadding(CardViewDelegate cardView, float radius) {
        RoundRectDrawable drawable = (RoundRectDrawable) cardView.background;
        CardView cardView2 = (CardView) cardView.view;
        boolean useCompatPadding = cardView2.getUseCompatPadding();
        boolean preventCornerOverlap = cardView2.getPreventCornerOverlap();
        // Bounds are recomputed and the drawable redrawn only when one of the three values
        // changed, so repeating a call with the same settings triggers no redraw.
        if (radius != drawable.inset || drawable.compatPadding != useCompatPadding || drawable.cornerOverlap != preventCornerOverlap) {
            drawable.inset = radius;
            drawable.compatPadding = useCompatPadding;
            drawable.cornerOverlap = preventCornerOverlap;
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
        // Without compat padding, the shadow padding is zero on all sides.
        if (!((CardView) cardView.view).getUseCompatPadding()) {
            cardView.setShadowPadding(0, 0, 0, 0);
            return;
        }
        RoundRectDrawable background = (RoundRectDrawable) cardView.background;
        float inset = background.inset;
        float cornerRadius = background.cornerRadius;
        // Padding is rounded up to whole pixels, so a horizontal padding of 3.2 gives 4. The
        // horizontal value is used left and right, and the vertical one top and bottom.
        int horizontal = (int) Math.ceil(RoundRectPadding.horizontalPadding(inset, cornerRadius, ((CardView) cardView.view).getPreventCornerOverlap()));
        int vertical = (int) Math.ceil(RoundRectPadding.verticalPadding(inset, cornerRadius, ((CardView) cardView.view).getPreventCornerOverlap()));
        cardView.setShadowPadding(horizontal, vertical, horizontal, vertical);
    }

    /**
     * Fixes type at 11. Calling getClass() on each item throws NullPointerException when either
     * one is null.
     */
    public DummyMediaDrm(CarouselItem first, CarouselItem second) {
        this.type = 11;
        first.getClass();
        second.getClass();
        if (!(0.0f <= 0.0f)) {
            throw new IllegalArgumentException();
        }
    }
}
