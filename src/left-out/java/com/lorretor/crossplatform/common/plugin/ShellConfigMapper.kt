/*
 * Maps a value in one of two modes. The no-argument constructor returns PluginEvent.Triggered
 * whatever the input. The DiConfigUtils constructor reads a provider name from an Optional config.
 */
package com.lorretor.crossplatform.common.plugin

import app.flags3.DiConfigUtils
import app.media4.Optional
import util.ofNullable

class ShellConfigMapper private constructor(private val kind: Int) : (Any?) -> Any {

    constructor() : this(0)

    constructor(diConfigUtils: DiConfigUtils) : this(1)

    override fun invoke(value: Any?): Any = when (kind) {
        0 -> PluginEvent.Triggered
        else -> {
            val config = value as Optional<*>
            var providerName: String? = null
            // A disabled config, an empty Optional or a null item leaves providerName null, so
            // ofNullable gets null.
            if (DiConfigUtils.isEnabled(config)) {
                providerName = (config.orNull() as DiConfigUtils.DiConfigData?)?.item?.providerName
            }
            ofNullable(providerName)
        }
    }
}
