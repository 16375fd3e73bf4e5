/*
 * Yields ints from start toward end by step, including end, as a read-only iterator that boxes
 * values through next.
 */
package app.progression;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class IntRangeIterator implements Iterator, KMappedMarker {
  public final int step;

  public final int end;

  public boolean active;

  public int nextValue;

  public IntRangeIterator(int start, int end, int step) {
    boolean bl;
    this.step = step;
    this.end = end;
    // The range is empty when step points away from end, as with (5, 1, 1). nextValue is then set
    // to end, so nextInt takes the end branch and throws.
    if (step > 0 ? start <= end : start >= end) {
      bl = true;
    } else {
      bl = false;
    }
    this.active = bl;
    this.nextValue = this.active ? start : end;
  }

  @Override
  public boolean hasNext() {
    return this.active;
  }

  @Override
  public Object next() {
    return this.nextInt();
  }

  public final int nextInt() {
    int n = this.nextValue;
    // Reaching end returns it once and clears active; for example, (1, 5, 2) yields 1, 3, 5.
    if (n == this.end) {
      if (!this.active) {
        throw new NoSuchElementException();
      }
      this.active = false;
    } else {
      this.nextValue = n + this.step;
    }
    return n;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
