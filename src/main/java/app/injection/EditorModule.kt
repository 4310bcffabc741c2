package app.injection

/** The editor's module instance that EditorApplicationBase hands the component; its bindings are the pieces in app/injection. */
class EditorModule
