package sequences

/**
 * Iterator over a [GeneratorSequence]. [state] is -2 before the first value, -1 when the next
 * value still has to be computed, 0 when the sequence is done and 1 when [nextValue] is ready.
 */
class GeneratorIterator<T : Any>(val sequence: GeneratorSequence<T>) : Iterator<T> {
    var nextValue: T? = null

    var state: Int = -2
    fun computeNext() {
        // The first computation asks getInitialValue() for the seed; later ones pass the previous
        // value to getNextValue().
        nextValue = if (state == -2) sequence.getInitialValue() else sequence.getNextValue(nextValue!!)
        // A null value ends the sequence, and state 0 is never left afterwards.
        state = if (nextValue == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (state < 0) computeNext()
        return state == 1
    }

    override fun next(): T {
        if (state < 0) computeNext()
        if (state == 0) throw NoSuchElementException()
        val result = nextValue as T
        // Resetting to -1 makes the next hasNext or next compute the following value lazily.
        state = -1
        return result
    }
}
