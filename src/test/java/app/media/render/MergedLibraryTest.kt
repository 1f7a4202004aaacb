/*
 * Robolectric tests that call library code bundled into the app through the app's own classes and
 * check only observable results. Each test builds its inputs by hand: date strings, spans, byte
 * boxes, decoder buffers, a laid-out carousel and a synthetic emoji font. Work that is posted to
 * the main looper is run with idle() before results are read. carousel() and emojiFont() are
 * shared builders, and their geometry and byte layout are what the numeric expectations are traced
 * from.
 */
package app.media.render

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Selection
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.BaseInputConnection
import androidx.core.provider.FontsContractCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.DummyMediaDrm
import app.carousel.CarouselAxisHelper
import app.carousel.CarouselLayoutChangeListener
import app.carousel.DebugLinesDecoration
import app.di.AppContainer
import app.serializers.DefaultEncoder
import app.serializers.RegisteredType
import app.serializers.SerializerRegistry
import app.ui.binding.NavDeepLinkBuilder
import aws.smithy.kotlin.runtime.time.ParseException
import callbacks.LoadCallback
import com.google.android.exoplayer2.decoder.DecoderInputBuffer
import com.google.android.exoplayer2.util.ParsableByteArray
import com.google.android.gms.internal.ads.Du
import com.google.android.gms.internal.ads.Jd
import com.google.android.gms.internal.ads.t1_2
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.carousel.MaskableFrameLayout
import container.LeafAtom
import emoji.EmojiCompatLoader
import emoji.MetadataNode
import encoding.EncoderRegistry
import events.EventSettings
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import platform.FontRequestWorkerApi30
import spans.AtomicSpan

/** The library code merged into the app, through its own calls. */
@RunWith(RobolectricTestRunner::class)
class MergedLibraryTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Callbacks posted to the main looper only run when it is idled, so this is called before
     * reading anything they set.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun parsesIso8601AndRfc5322Dates() {
        // Reference epoch seconds come from java.time, so each expectation is written as the plain
        // UTC instant.
        fun seconds(text: String) = java.time.Instant.parse(text).epochSecond
        // The +01:00 offset is subtracted: 22:13:20 at +01:00 is 21:13:20 UTC.
        assertEquals(seconds("2023-11-14T21:13:20Z"), DummyMediaDrm.parseIso8601("2023-11-14T22:13:20+01:00").epochSeconds)
        // This is the basic format without separators. The fraction .25 must come back as
        // 250,000,000 nanoseconds beside the whole seconds.
        val withFraction = DummyMediaDrm.parseIso8601("20200229T120015.25Z")
        assertEquals(seconds("2020-02-29T12:00:15Z") to 250_000_000, withFraction.epochSeconds to withFraction.nanosecondsOfSecond)
        // A date without a time is expected to give midnight UTC.
        assertEquals(seconds("2020-02-29T00:00:00Z"), DummyMediaDrm.parseIso8601("2020-02-29").epochSeconds)
        assertEquals(seconds("2023-11-14T22:13:20Z"), DummyMediaDrm.parseRfc5322("Tue, 14 Nov 2023 22:13:20 GMT").epochSeconds)
        // Seconds are optional here, and +0100 shifts 22:13 back to 21:13 UTC.
        assertEquals(seconds("2023-11-14T21:13:00Z"), DummyMediaDrm.parseRfc5322("14 Nov 2023 22:13 +0100").epochSeconds)
        // Each bad input is paired with the index where the error must be reported: month 13 at 5,
        // the missing comma after the weekday at 3, an unknown weekday at 0 and an unknown month
        // at 2.
        for ((bad, position) in listOf("2023-13-01" to 5, "Tue 14 Nov 2023 22:13:20 GMT" to 3, "Xyz, 1 Jan 2020 00:00 GMT" to 0, "1 Foo 2020 00:00 GMT" to 2)) {
            // Inputs that start with a digit and have a dash at index 4 go to the ISO parser; the
            // others go to the RFC 5322 parser. "1 Foo..." has no dash there, so it goes to RFC
            // 5322.
            val error = runCatching { if (bad[0].isDigit() && bad[4] == '-') DummyMediaDrm.parseIso8601(bad) else DummyMediaDrm.parseRfc5322(bad) }.exceptionOrNull()
            assertTrue("$bad: $error", error is ParseException && error.message!!.contains("error at $position"))
        }
    }

    @Test
    fun pathsSpansAndProvidedValues() {
        // With the flag true, '..' and '.' segments are resolved, so a/../b/./Foo.class becomes
        // b/Foo.class.
        assertEquals("b/Foo.class", DummyMediaDrm.toPath("a/../b/./Foo.class", true).toString())
        // The expectations treat the extension case-insensitively, accept backslash separators,
        // and look only at the last segment, so a directory named lib.class does not make Foo.txt
        // a class file.
        assertFalse(DummyMediaDrm.isNotClassFile(DummyMediaDrm.toPath("/lib/Foo.CLASS", false)))
        assertFalse(DummyMediaDrm.isNotClassFile(DummyMediaDrm.toPath("C:\\lib\\Bar.class", false)))
        assertTrue(DummyMediaDrm.isNotClassFile(DummyMediaDrm.toPath("/lib.class/Foo.txt", false)))

        val connection = BaseInputConnection(View(context), true)
        fun delete(text: String, cursor: Int, before: Int, inCodePoints: Boolean, span: IntRange?): String {
            val editable = SpannableStringBuilder(text)
            // The IntRange is closed, so last + 1 is the span's exclusive end: 2..4 covers XYZ.
            span?.let { editable.setSpan(AtomicSpan(), it.first, it.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            Selection.setSelection(editable, cursor)
            DummyMediaDrm.deleteSurroundingText(connection, editable, before, 0, inCodePoints)
            return editable.toString()
        }
        // The cursor at 5 sits just after the atomic XYZ. Deleting one character before it removes
        // the whole span, leaving abcd.
        assertEquals("abcd", delete("abXYZcd", 5, 1, false, 2..4))
        // Without a span the expected text is unchanged: in this case the call deletes nothing.
        assertEquals("abXYZcd", delete("abXYZcd", 5, 1, false, null))
        // In code points the emoji's surrogate pair counts as one. Three back from index 5
        // therefore cover Y, X and the emoji, which leaves only a.
        assertEquals("a", delete("a\uD83D\uDE00XY", 5, 3, true, 3..4))

        // The constructor argument decides what get() yields: 7 gives a fixed string, 16 gives an
        // EventSettings.
        assertEquals("com.google.android.datatransport.events", DummyMediaDrm(7).get())
        assertTrue(DummyMediaDrm(16).get() is EventSettings)
    }

    @Test
    fun circularBufferKinds() {
        // Twenty ints must pop in push order, and one more pop on the emptied queue must throw
        // NoSuchElementException.
        val queue = CircularBuffer(0, 0)
        (1..20).forEach { queue.pushInt(it) }
        assertEquals((1..20).toList(), (1..20).map { queue.popInt() })
        assertTrue(runCatching { queue.popInt() }.exceptionOrNull() is NoSuchElementException)

        val cache = CircularBuffer(2)
        cache.put("a", 1)
        cache.put("b", 2)
        // Reading a makes b the least recently used entry, so adding c to this two-entry cache
        // evicts b.
        cache.get("a")
        cache.put("c", 3)
        assertEquals(listOf(1, null, 3), listOf("a", "b", "c").map { cache.get(it) })
        // Every get counts. The read of a before c went in, and the reads of a and c in the map,
        // are hits; the read of b is a miss. That makes 3 of 4, or 75%.
        assertEquals("LruCache[maxSize=2,hits=3,misses=1,hitRate=75%]", cache.toString())

        // Parameters split on semicolons outside quotes, and values are trimmed and unquoted. A
        // bare name like c maps to null, and the nameless =z is dropped. The encoded word after d
        // is decoded from UTF-8 bytes to café.
        val parameters = CircularBuffer(2, 0).parseParameters("a=1; b=\"x;y\" ; c; =z; d==?UTF-8?Q?caf=C3=A9?=")
        assertEquals(mapOf("a" to "1", "b" to "x;y", "c" to null, "d" to "café"), parameters)

        // The box is 12 zero bytes, then three zero bytes and the bit width per size, then a
        // big-endian count of 3, then the raw size bytes.
        fun box(bits: Int, vararg sizes: Int) = ByteArray(12) + byteArrayOf(0, 0, 0, bits.toByte(), 0, 0, 0, 3) + sizes.map { it.toByte() }
        val nibbles = CircularBuffer(LeafAtom(ParsableByteArray(box(4, 0xA3, 0x50))))
        // At 4 bits, 0xA3 and 0x50 are read high nibble first as 0xA, 3 and 5. The final 0 nibble
        // lies past the count of 3.
        assertEquals(listOf(3, 0xA, 3, 5), listOf(nibbles.c(), nibbles.readNextSampleSize(), nibbles.readNextSampleSize(), nibbles.readNextSampleSize()))
        // At 8 bits each byte is one size, read unsigned, so 200 stays 200 rather than -56.
        val bytes = CircularBuffer(t1_2(Du(box(8, 7, 200, 9))))
        assertEquals(listOf(7, 200, 9), (1..3).map { bytes.f() })
        // At 16 bits, two bytes form one big-endian size: 1,2 gives 0x0102, and 0xFF,0xFE gives
        // 0xFFFE unsigned.
        val shorts = CircularBuffer(LeafAtom(ParsableByteArray(box(16, 1, 2, 0xFF, 0xFE))))
        assertEquals(listOf(0x0102, 0xFFFE), (1..2).map { shorts.readNextSampleSize() })
    }

    @Test
    fun batchesThrottlesAndRefreshes() {
        // Builds a sample with the given time and flags holding size zero bytes. flip() leaves
        // position 0 and limit size, so the bytes are ready to read.
        fun sample(timeUs: Long, flags: Int, size: Int) = DecoderInputBuffer(2).apply {
            this.timeUs = timeUs
            setFlags(flags)
            ensureSpaceForWrite(size)
            data!!.put(ByteArray(size)).flip()
        }
        val batch = SampleAccumulator(2).apply { maxSampleCount = 2 }
        // maxSampleCount 2 refuses the third sample. The two accepted samples give 100 + 50 = 150
        // bytes.
        assertEquals(listOf(true, true, false), listOf(sample(10, 1, 100), sample(20, 0, 50), sample(30, 0, 10)).map { batch.appendSample(it) })
        // timeUs stays at the first sample's time, lastSampleTimeUs follows the last accepted one,
        // and the first sample's flags make the batch a key frame.
        assertEquals("2 150 10 20 true", "${batch.sampleCount} ${batch.data!!.position()} ${batch.timeUs} ${batch.lastSampleTimeUs} ${batch.isKeyFrame}")
        batch.clear()
        // After clear, a lone sample is accepted even at 3,000,000 bytes, while a second one of
        // 80,000 bytes on top of it is refused.
        assertTrue(batch.appendSample(sample(40, Int.MIN_VALUE, 3_000_000)))
        assertFalse(batch.appendSample(sample(50, Int.MIN_VALUE, 80_000)))

        var frames = 0
        val view = object : Jd { override fun onFrameAvailable() { frames++ } }
        var now = 0L
        val texture = object : SurfaceTexture(false) { override fun getTimestamp() = now }
        val filter = FrameTimestampFilter().apply { minIntervalNs = 16_000_000; skipNext = true }
        // Each timestamp is delivered twice, once with a view and once with null. Only the calls
        // with a view can raise frames, and lastTimestamp must end at the latest time, 20 ms.
        for (time in listOf(0L, 10_000_000L, 20_000_000L)) {
            now = time
            filter.onFrameAvailable(texture, view)
            filter.onFrameAvailable(texture, null)
        }
        idle()
        assertEquals(2 to 20_000_000L, frames to filter.lastTimestamp)

        // The refresh is posted to the view that changed; an attached one runs it, and the detached list keeps the request.
        val (list, manager) = carousel()
        val shown = Robolectric.buildActivity(Activity::class.java).setup().get().window.decorView
        // carousel() has fully measured and laid out the list, so no layout request is pending
        // before the listener runs.
        assertFalse(list.isLayoutRequested)
        val listener = CarouselLayoutChangeListener(manager)
        // The new and old bounds are both 0,0,400,300, so nothing changed and no layout is
        // requested.
        listener.onLayoutChange(shown, 0, 0, 400, 300, 0, 0, 400, 300)
        idle()
        assertFalse(list.isLayoutRequested)
        // The old bottom was 200 and the new one is 300. That change must lead to a layout request
        // on the list once the posted work runs.
        listener.onLayoutChange(shown, 0, 0, 400, 300, 0, 0, 400, 200)
        idle()
        assertTrue(list.isLayoutRequested)
    }

    /** A horizontal carousel of three items, 400 by 300 with padding 10, 20, 30, 40, laid out. */
    private fun carousel(): Pair<RecyclerView, CarouselLayoutManager> {
        val manager = CarouselLayoutManager()
        val list = RecyclerView(context).apply {
            layoutManager = manager
            setPadding(10, 20, 30, 40)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(MaskableFrameLayout(parent.context).apply { layoutParams = RecyclerView.LayoutParams(100, 100) }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                override fun getItemCount() = 3
            }
            // An exact 400 by 300 measure and layout give the manager real bounds and padding
            // without attaching the list to a window.
            measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            layout(0, 0, 400, 300)
        }
        return list to manager
    }

    @Test
    fun carouselContainerAndEmojiMetadata() {
        val (list, manager) = carousel()
        val horizontal = CarouselAxisHelper(manager, 1)
        val vertical = CarouselAxisHelper(manager, 0)
        // The horizontal helper spans the full width 0 to 400 and applies only the vertical
        // padding: top 20, bottom 300 - 40 = 260.
        assertEquals(listOf(0, 0, 400, 20, 260, 0), with(horizontal) { listOf(axis, parentLeft, parentRight, parentTop, parentBottom, parentStart) })
        // The vertical helper does the reverse: it runs from 10 to 400 - 30 = 370 across and
        // covers the full height 0 to 300.
        assertEquals(listOf(1, 10, 370, 0, 300, 0), with(vertical) { listOf(axis, parentLeft, parentRight, parentTop, parentBottom, parentStart) })
        val decoration = DebugLinesDecoration()
        // Drawing onto a Canvas with no bitmap must still leave the line paint's stroke width
        // equal to the keyline width dimension.
        decoration.onDraw(Canvas(), list)
        assertEquals(context.resources.getDimension(com.google.android.material.R.dimen.m3_carousel_debug_keyline_width), decoration.linePaint.strokeWidth)

        val container = AppContainer.INSTANCE
        assertTrue(container.fontRequestWorker is FontRequestWorkerApi30)
        // The shared container's defaults are checked by value: analytics off with ratio 1.0, a
        // zero thread timeout, and the network client's kind.
        assertEquals(listOf(false, 1.0f, 0L, 18), listOf(container.analyticsConfig.enabled, container.analyticsConfig.ratio, container.threadPolicy.timeoutMillis, container.networkClient.kind))
        assertTrue(container.eventSettingsProvider.get() is EventSettings)
        val registry = SerializerRegistry.registry
        assertEquals(19, registry.kind)
        // One encoder instance must be registered for both classes.
        assertSame(DefaultEncoder.INSTANCE, (registry.value as EncoderRegistry).encoders[RegisteredType::class.java])
        assertSame(DefaultEncoder.INSTANCE, (registry.value as EncoderRegistry).encoders[SerializerRegistry::class.java])

        // The font holds two metadata items: a single code point, and a two-code-point sequence.
        val font = File(context.cacheDir, "emoji.ttf").apply { writeBytes(emojiFont(intArrayOf(0x1F600), intArrayOf(0x1F1EF, 0x1F1F5))) }
        var loaded: NavDeepLinkBuilder? = null
        var failure: Throwable? = null
        val callback = object : LoadCallback {
            override fun onLoaded(metadataRepo: NavDeepLinkBuilder) { loaded = metadataRepo }
            override fun onFailed(throwable: Throwable) { failure = throwable }
        }
        // fetchFonts is overridden to return a FontInfo for the file with the given result code,
        // so no font provider is queried. Code 0 loads the file; code 1 must fail with that code
        // in the message.
        fun loader(resultCode: Int) = object : EmojiCompatLoader(context, null, callback) {
            override fun fetchFonts() = FontsContractCompat.FontInfo(Uri.fromFile(font), 0, 400, false, resultCode)
        }
        val loader = loader(0)
        // The assertions follow run() with no idle, so the callback must already have fired inside
        // run().
        RunnableTask(18, loader).run()
        assertNull(failure)
        // Once it has reported, the loader no longer holds the callback.
        assertNull(loader.loadCallback)
        val repo = loaded!!
        // intent holds each item's first code point as UTF-16, in list order: the surrogate pairs
        // of 0x1F600 and then of 0x1F1EF.
        assertArrayEquals("\uD83D\uDE00\uD83C\uDDEF".toCharArray(), repo.intent as CharArray)
        val root = repo.graph as MetadataNode
        // The tree has one level per code point of a sequence. A leaf's index is the item's
        // position in the list, so the pair's leaf, reached through two levels, is 1.
        assertEquals(0, root.get(0x1F600).data.index)
        assertEquals(1, root.get(0x1F1EF).get(0x1F1F5).data.index)
        RunnableTask(18, loader(1)).run()
        assertEquals("fetchFonts result is not OK. (1)", failure!!.message)
    }

    /** An OpenType file whose 'meta' table holds emoji2 metadata (a flatbuffers MetadataList): one item per code point list. */
    private fun emojiFont(vararg emojis: IntArray): ByteArray {
        // The flatbuffer is built by hand in a 1 KiB buffer. Flatbuffers store scalars
        // little-endian, hence the byte order.
        val fb = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN)
        // Root offset 12 points at the list table. Its vtable at 4 gives a vtable of 8 bytes and a
        // table of 8 bytes, with field 0 absent and field 1 at table offset 4.
        fb.putInt(0, 12).putShort(4, 8).putShort(6, 8).putShort(8, 0).putShort(10, 4)
        // The table at 12 holds 8, meaning its vtable sits at 12 - 8 = 4. Field 1 at 16 holds 4,
        // so the vector starts at 20 with its length.
        fb.putInt(12, 8).putInt(16, 4).putInt(20, emojis.size)
        // Items start right after the vector's offset slots, which end at 24 + 4 per item.
        var end = 24 + 4 * emojis.size
        emojis.forEachIndexed { i, codepoints ->
            val vtable = end
            val table = vtable + 18
            (0 until 18 step 2).forEach { fb.putShort(vtable + it, 0) }
            // Each item gets an 18-byte vtable of nine shorts, all cleared first so unset fields
            // read as absent. It records a table size of 12, a field at offset 4 and, in the last
            // slot, a field at offset 8.
            fb.putShort(vtable, 18).putShort(vtable + 2, 12).putShort(vtable + 4, 4).putShort(vtable + 16, 8)
            // The table begins with its distance back to the vtable (18). The first code point is
            // at +4. At +8 a uoffset of 4 points to +12, where the vector's length and then its
            // code points follow.
            fb.putInt(table, table - vtable).putInt(table + 4, codepoints[0]).putInt(table + 8, 4).putInt(table + 12, codepoints.size)
            codepoints.forEachIndexed { k, c -> fb.putInt(table + 16 + 4 * k, c) }
            // The list's slot i holds a uoffset from the slot itself to this item's table.
            fb.putInt(24 + 4 * i, table - (24 + 4 * i))
            // The next item begins right after this item's last code point.
            end = table + 16 + 4 * codepoints.size
        }
        // The 56 bytes are a 12-byte font header, one 16-byte table record, a 16-byte meta header
        // and one 12-byte data map. The table record gives offset 28 and length 28 + end, and the
        // data map points 28 bytes into the table at end bytes of flatbuffer.
        return ByteBuffer.allocate(56 + end).putInt(0x00010000).putShort(1).putShort(0).putShort(0).putShort(0)
            .putInt(0x6D657461).putInt(0).putInt(28).putInt(28 + end)
            .putInt(1).putInt(0).putInt(0).putInt(1).putInt(0x456D6A69).putInt(28).putInt(end)
            .put(fb.array(), 0, end).array()
    }
}
