package sequences

/**
 * A sequence whose first value comes from [seed] and each later one from [next] applied to the
 * previous value; a null ends it.
 */
class GeneratorSequence<T : Any>(
    private val seed: () -> T?,
    private val next: (T) -> T?
) : Sequence<T> {
    fun getInitialValue(): T? = seed()

    fun getNextValue(value: T): T? = next(value)

    override fun iterator(): Iterator<T> = GeneratorIterator(this)
}
