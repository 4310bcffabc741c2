/*
 * Exposes serializers for Boolean, Char, Double, Long, Float and String as extension functions on
 * receiver types, each returning the same instance on every call, plus a String-keyed map
 * serializer built from a value serializer.
 */
package serialization

import kotlin.jvm.internal.d_2
import kotlin.jvm.internal.i_2
import kotlin.jvm.internal.j0_2
import kotlin.jvm.internal.j_2
import kotlin.jvm.internal.o_2
import kotlin.jvm.internal.r_2
import pv.a_2
import tv.a0_2
import tv.e_2
import tv.g_2
import tv.k_2
import tv.m_2

fun <V> mapSerializer(valueSerializer: a_2<V>): m_2<String, V> =
    m_2(valueSerializer)

fun d_2.booleanSerializer(): a_2<Boolean> = e_2

fun i_2.charSerializer(): a_2<Char> = g_2

fun j_2.doubleSerializer(): a_2<Double> = tv.i_2

fun o_2.longSerializer(): a_2<Long> = k_2

fun r_2.floatSerializer(): a_2<Float> = tv.o_2

fun j0_2.stringSerializer(): a_2<String> = a0_2
