package Ec

typealias Stream<T> = kotlinx.coroutines.flow.Flow<T>
