package app.modules

/** The core module instance that EditorApplicationBase hands the component. */
class CoreModule
