package com.lorretor.crossplatform.common.plugin

/** The module instance of the bridge plugins that EditorApplicationBase hands the component. */
class PluginModule
