/*
 * Exposes a window of another Iterable, skipping offset elements and yielding at most count,
 * without copying. The constructor turns offset and count into an exclusive end position, and
 * iterator() returns the original iterator, an empty one, or a SubRangeIterator bounded by that
 * end.
 */
package com.vmware.vcac.platform.util;

import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A subrange iterable (like a subList) of an original Iterable.
 */
public class SubrangeIterable<T> implements Iterable<T> {

   private final Iterable<T> original;
   private final int offset;
   private final int upper;

   public SubrangeIterable(Iterable<T> original, int offset, int count) {
      Assert.notNull(original, "The original collection was null");
      Assert.isTrue(offset > -1, "Offset must be non-negative: " + offset);

      this.original = original;
      this.offset = offset;

      // A negative count means no limit; otherwise the sum is taken in long and clamped, so offset
      // 5 with count 3 gives 8, and offset Integer.MAX_VALUE - 1 with count 10 gives
      // Integer.MAX_VALUE.
      if (count < 0) {
         this.upper = Integer.MAX_VALUE;
      } else {
         // Overflow safeness.
         this.upper = (int) Math.min((long)offset + count, Integer.MAX_VALUE);
      }
   }

   @Override
   public Iterator<T> iterator() {
      if (offset == 0 && upper == Integer.MAX_VALUE) {
         return original.iterator();
      } else if (offset == upper) {
         return Collections.emptyIterator();
      } else {
         return new SubRangeIterator();
      }
   }

   private class SubRangeIterator implements Iterator<T> {

      private int counter;
      private Iterator<T> inner;

      private SubRangeIterator() {
         this.counter = 0;
         this.inner = original.iterator();

         // If the original is shorter than offset, skipping stops early and hasNext() is false.
         while (counter < offset && inner.hasNext()) {
            inner.next();
            ++counter;
         }
      }

      @Override
      public boolean hasNext() {
         return counter < upper && inner.hasNext();
      }

      @Override
      public T next() {
         if (counter >= upper) {
            throw new NoSuchElementException();
         }
         T result = inner.next();
         ++counter;
         return result;
      }

      @Override
      public void remove() {
         throw new UnsupportedOperationException();
      }
   }
}
