/*
 * Each invoke builds a new z_2 from an a_2 with i set to false.
 */
package app.deeplinking

import xv.z_2

class ResolveRedirectClientInit {
    operator fun invoke(): z_2 = z_2(z_2.a_2().apply { i = false })
}
