/*
 * For typeId 0, returns a partner's mapping looked up by key in PartnerMappings, or an empty map
 * if none; otherwise Uri-encodes a QueryValue's value, so "a b" becomes "a%20b".
 */
package app.injection

import android.net.Uri

class MapperFunction(

        @JvmField val typeId: Int
) : (Any?) -> Any? {

    override fun invoke(param: Any?): Any? = when (typeId) {
        0 -> {
            val partnerName = param as app.media4.PartnerName
            (jj.PartnerMappings.mappings as Map<*, *>)[partnerName.key()] as Map<*, *>?
                ?: emptyMap<Any?, Any?>()
        }
        else -> {
            Uri.encode(
                    (param as gallery2.QueryValue).value
            )
        }
    }
}
