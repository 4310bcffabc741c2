package functions

/** Makes an item from five values, in a fixed parameter order. */
interface SceneItemFactory<A, B, C, D, E, R> {
    fun create(a: A, b: B, c: C, d: D, e: E): R
}
