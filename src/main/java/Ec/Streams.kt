package Ec

/** The channel stream type of the generated bridge clients: a coroutines [kotlinx.coroutines.flow.Flow]. */
typealias f_2<T> = kotlinx.coroutines.flow.Flow<T>

typealias Stream<T> = kotlinx.coroutines.flow.Flow<T>
