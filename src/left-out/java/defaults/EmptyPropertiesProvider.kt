package defaults

import app.model.ItemsHolder
import kotlin.collections.b0_2
import kotlin.collections.i0_2

/**
 * This is the default (empty) implementation of [ItemsHolder].
 */
class EmptyPropertiesProvider : ItemsHolder {
    /**
     * Each call returns the empty collection from i0_2.d(), so callers see no items.
     */
    override fun getItems(): b0_2<Pair<String, String>> = i0_2.d()
}
