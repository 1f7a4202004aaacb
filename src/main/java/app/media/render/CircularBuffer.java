/*
 * Holds one object and four int fields whose roles depend on how the instance was built. The two
 * reader constructors skip a 12-byte header, take an entry width and a count, and then hand out
 * one size per call. The (int, byte) constructor sets up a growable int queue, the single-int
 * constructor backs a size-bounded cache, and parseParameters turns a semicolon list into a
 * name-to-value map. Each method casts data to the type its own setup stored, so calling a method
 * meant for another setup fails with a ClassCastException. Cache state is read and changed under
 * the instance lock, while create runs outside it.
 */
package app.media.render;

import com.google.android.gms.internal.ads.Du;
import com.google.android.gms.internal.ads.t1_2;
import com.google.android.gms.internal.ads.w1_2;

import com.google.android.exoplayer2.util.ParsableByteArray;
import org.apache.commons.fileupload.util.mime.MimeUtility;
import container.LeafAtom;
import container.SampleSizeBox;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Shared state used, depending on kind, as a sample size reader, an int ring buffer,
 * a parameter parser or an LRU cache. The int fields change meaning with the kind:
 * for the cache, count and capacity hold hits and misses; for the ring buffer, size and
 * maxSize are head and tail and capacity is the index mask; for the parser, size and
 * maxSize are position and length and count and capacity bound the current token.
 */
public class CircularBuffer implements w1_2, SampleSizeBox {
   public int size;
   public int maxSize;
   public Object data;
   public int count;
   public int capacity;
   /**
    * Set once by each constructor: 1 and 4 for the two readers, 3 for the cache, and the passed
    * value otherwise. Only toString branches on it.
    */
   public final int kind;

   @Override
   public int a() {
      return -1;
   }

   @Override
   public int b() {
      return -1;
   }

   @Override
   public int c() {
      // For the reader setups, size holds the second value read after the header, so c and h
      // report the same number.
      return this.size;
   }

   @Override
   public int readNextSampleSize() {
      ParsableByteArray reader = (ParsableByteArray) this.data;
      // maxSize holds the entry width read by the constructor. A width of 8 or 16 reads a whole
      // byte or short, and every other width is treated as 4 bits.
      int bits = this.maxSize;
      if (bits == 8) {
         return reader.readUnsignedByte();
      }
      if (bits == 16) {
         return reader.readUnsignedShort();
      }
      // 4-bit entries: two sizes are packed in each byte
      if (this.count++ % 2 == 0) {
         // On even calls a byte is read, kept in capacity, and its high nibble is returned; the
         // next call returns the low nibble without reading. For byte 0xA3 the calls give 10, then
         // 3.
         return ((this.capacity = reader.readUnsignedByte()) & 0xf0) >> 4;
      }
      return this.capacity & 0xf;
   }

   public void pushInt(int value) {
      int[] values = (int[]) this.data;
      if (this.count == values.length) {
         // Doubling a length of 2^30 or more wraps negative, and that is rejected instead of
         // allocating.
         int newLength = values.length << 1;
         if (newLength < 0) {
            throw new IllegalStateException();
         }
         int[] grown = new int[newLength];
         // Unwraps the ring into the new array oldest-first. With 16 slots and head 5, slots 5..15
         // go to 0..10 and slots 0..4 go to 11..15.
         int head = this.size;
         int headPart = values.length - head;
         System.arraycopy(values, head, grown, 0, headPart);
         System.arraycopy((int[]) this.data, 0, grown, headPart, head);
         this.size = 0;
         // Tail becomes the last filled slot so the increment below lands on the first free one.
         // The mask works because lengths start at 16 and only double, staying powers of two.
         this.maxSize = this.count - 1;
         this.data = grown;
         this.capacity = newLength - 1;
      }

      // Tail advances with wraparound by masking; from the initial tail of -1 the first value goes
      // to slot 0.
      this.maxSize = this.maxSize + 1 & this.capacity;
      ((int[]) this.data)[this.maxSize] = value;
      ++this.count;
   }

   @Override
   public int f() {
      // Same reading scheme as readNextSampleSize, over a Du source.
      Du reader = (Du) this.data;
      int bits = this.maxSize;
      if (bits == 8) {
         return reader.v();
      }
      if (bits == 16) {
         return reader.z();
      }
      // 4-bit entries: two sizes are packed in each byte
      if (this.count++ % 2 == 0) {
         // Shares the count parity and the stored byte in capacity with readNextSampleSize, so
         // mixing the two readers on one instance interleaves their nibble state.
         return ((this.capacity = reader.v()) & 0xf0) >> 4;
      }
      return this.capacity & 0xf;
   }

   public Object create(Object key) {
      // Returns null here, so on this class a cache miss in get ends at the null check after the
      // miss is counted.
      return null;
   }

   @Override
   public int h() {
      return this.size;
   }

   public Object get(Object key) {
      // A null key is rejected before the lock is taken.
      if (key == null) {
         throw new NullPointerException("key == null");
      }
      synchronized (this) {
         // The map is access-ordered, so a hit also moves the entry to the most recently used end.
         Object cached = ((LinkedHashMap) this.data).get(key);
         if (cached != null) {
            ++this.count;
            return cached;
         }
         ++this.capacity;
      }

      // create runs without the lock, so another caller may store the same key meanwhile; the next
      // block handles that case.
      Object created = this.create(key);
      if (created == null) {
         return null;
      }
      Object previous;
      synchronized (this) {
         previous = ((LinkedHashMap) this.data).put(key, created);
         if (previous != null) {
            // another value was stored meanwhile; keep it
            ((LinkedHashMap) this.data).put(key, previous);
         } else {
            // Each entry counts as 1 toward size, which trimToSize compares with maxSize.
            ++this.size;
         }
      }
      if (previous != null) {
         return previous;
      }
      // Trimming happens only after a new entry was added; trimToSize takes the lock itself on
      // each step.
      this.trimToSize(this.maxSize);
      return created;
   }

   public String readToken(boolean stripQuotes) {
      // count and capacity bound the token as the half-open range [count, capacity) in the char
      // array, and both ends are trimmed of whitespace first.
      while (this.count < this.capacity && Character.isWhitespace(((char[]) this.data)[this.count])) {
         ++this.count;
      }

      while (this.capacity > this.count && Character.isWhitespace(((char[]) this.data)[this.capacity - 1])) {
         --this.capacity;
      }

      // Quotes are stripped only when both ends are quotes and the token is at least two chars
      // long, so a lone quote is kept.
      if (stripQuotes && this.capacity - this.count >= 2) {
         char[] chars = (char[]) this.data;
         if (chars[this.count] == '"' && chars[this.capacity - 1] == '"') {
            ++this.count;
            --this.capacity;
         }
      }

      // An empty or all-whitespace range yields null, not an empty string.
      return this.capacity > this.count ? new String((char[]) this.data, this.count, this.capacity - this.count) : null;
   }

   public boolean hasMore() {
      // During parsing, size is the scan position and maxSize the array length.
      return this.size < this.maxSize;
   }

   public CircularBuffer(t1_2 box) {
      super();
      this.kind = 1;
      Du reader = box.z;
      this.data = reader;
      // Skips 12 bytes before the two values. The first value keeps only its low 8 bits as the
      // entry width, and the second becomes the count.
      reader.i(12);
      this.maxSize = reader.y() & 255;
      this.size = reader.y();
   }

   public HashMap parseParameters(String text) {
      // Null input gives an empty map.
      if (text == null) {
         return new HashMap();
      }
      char[] chars = text.toCharArray();
      HashMap parameters;
      if (chars == null) {
         parameters = new HashMap();
      } else {
         int length = chars.length;
         parameters = new HashMap();
         this.data = chars;
         this.size = 0;
         this.maxSize = length;

         // Example: for a=1; b="x;y"; c the loop yields a→1, b→x;y and c→null.
         while (this.hasMore()) {
            char[] terminators = new char[]{'=', ';'};
            // Both token bounds start at the scan position, and the name scan extends capacity
            // until '=', ';' or the end.
            this.capacity = this.count = this.size;

            while (this.hasMore()) {
               char current = ((char[]) this.data)[this.size];
               boolean isTerminator = false;
               for (int index = 0; index < 2; ++index) {
                  if (current == terminators[index]) {
                     isTerminator = true;
                     break;
                  }
               }
               if (isTerminator) {
                  break;
               }
               ++this.capacity;
               ++this.size;
            }

            String name = this.readToken(false);
            String value;
            // Only an '=' right after the name starts a value; a name ending at ';' or at the end
            // gets null.
            if (this.hasMore() && chars[this.size] == '=') {
               ++this.size;
               char[] separators = new char[]{';'};
               this.count = this.size;
               this.capacity = this.size;

               boolean quoted = false;
               boolean escaped = false;
               // ';' ends the value only outside quotes. A quote toggles quoting unless the
               // previous char was an unescaped backslash, and a backslash after a backslash does
               // not escape.
               while (this.hasMore()) {
                  char current = ((char[]) this.data)[this.size];
                  if (!quoted && current == separators[0]) {
                     break;
                  }
                  if (!escaped && current == '"') {
                     quoted = !quoted;
                  }
                  if (!escaped && current == '\\') {
                     escaped = true;
                  } else {
                     escaped = false;
                  }
                  ++this.capacity;
                  ++this.size;
               }

               value = this.readToken(true);
               if (value != null) {
                  try {
                     // Decodes any RFC 2047 encoded words in the value.
                     value = MimeUtility.decodeText(value);
                  } catch (UnsupportedEncodingException e) {
                     // keep the undecoded value
                  }
               }
            } else {
               value = null;
            }

            // Skips the ';' that ended this parameter so the next name scan starts after it.
            if (this.hasMore() && chars[this.size] == ';') {
               ++this.size;
            }

            // Names that trim to nothing, as from ";;" or "=x", are dropped, and a repeated name
            // keeps its last value.
            if (name != null && name.length() > 0) {
               parameters.put(name, value);
            }
         }
      }
      return parameters;
   }

   public Object put(Object key, Object value) {
      if (key == null) {
         throw new NullPointerException("key == null || value == null");
      }
      Object previous;
      synchronized (this) {
         // size is raised before the map call and lowered again on replacement, so it stays at one
         // per entry.
         ++this.size;
         previous = ((LinkedHashMap) this.data).put(key, value);
         if (previous != null) {
            --this.size;
         }
      }
      // Trims even when an existing entry was only replaced.
      this.trimToSize(this.maxSize);
      return previous;
   }

   public int popInt() {
      int remaining = this.count;
      // An empty queue throws rather than returning a stale slot.
      if (remaining == 0) {
         throw new NoSuchElementException();
      }
      int[] values = (int[]) this.data;
      int head = this.size;
      int value = values[head];
      // Head advances with the same mask; the vacated slot keeps its old value.
      this.size = head + 1 & this.capacity;
      this.count = remaining - 1;
      return value;
   }

   public void trimToSize(int limit) {
      while (true) {
         synchronized (this) {
            // Throws when the count has gone negative or the map is empty while size still claims
            // entries.
            if (this.size < 0 || ((LinkedHashMap) this.data).isEmpty() && this.size != 0) {
               throw new IllegalStateException(this.getClass().getName()
                       + ".sizeOf() is reporting inconsistent results!");
            }
            // Evicts one entry per pass, rechecking under a fresh lock each time, until size is
            // within the limit or the map is empty.
            if (this.size > limit && !((LinkedHashMap) this.data).isEmpty()) {
               // evict the least recently used entry
               Map.Entry entry = (Map.Entry) ((LinkedHashMap) this.data).entrySet().iterator().next();
               Object key = entry.getKey();
               entry.getValue();
               ((LinkedHashMap) this.data).remove(key);
               --this.size;
               continue;
            }
            return;
         }
      }
   }

   @Override
   public String toString() {
      switch (this.kind) {
         case 3:
         {
            String text;
            synchronized (this) {
               int hits = this.count;
               int requests = this.capacity + hits;
               // Requests are hits plus misses, using integer division: 3 hits and 1 miss give
               // 3*100/4 = 75, and no requests give 0.
               int hitRate = requests != 0 ? hits * 100 / requests : 0;
               text = "LruCache[maxSize=" + this.maxSize + ",hits=" + this.count + ",misses=" + this.capacity + ",hitRate=" + hitRate + "%]";
            }
            return text;
         }
         default:
            return super.toString();
      }
   }

   public CircularBuffer(int kind, byte unused) {
      super();
      this.kind = kind;
      // Kind 2 zeroes every field for parsing; any other kind gets a 16-slot int queue with mask
      // 15, head 0 and tail -1.
      switch (kind) {
         case 2:
            this.data = null;
            this.size = 0;
            this.maxSize = 0;
            this.count = 0;
            this.capacity = 0;
            break;
         default:
            this.size = 0;
            this.maxSize = -1;
            this.count = 0;
            int[] values = new int[16];
            this.data = values;
            this.capacity = values.length - 1;
      }
   }

   public CircularBuffer(int maxSize) {
      super();
      this.kind = 3;
      if (maxSize > 0) {
         this.maxSize = maxSize;
         // With access order true, iteration starts at the least recently accessed entry, which is
         // what trimToSize removes first.
         this.data = new LinkedHashMap<>(0, 0.75F, true);
      } else {
         throw new IllegalArgumentException("maxSize <= 0");
      }
   }

   /**
    * Same layout as the t1_2 constructor, read through ParsableByteArray.
    */
   public CircularBuffer(LeafAtom atom) {
      super();
      this.kind = 4;
      ParsableByteArray reader = atom.data;
      this.data = reader;
      reader.skipBytes(12);
      this.maxSize = reader.readUnsignedIntToInt() & 255;
      this.size = reader.readUnsignedIntToInt();
   }
}
