package app.injection

/** The application's module instance that EditorApplicationBase hands the component; its bindings are the pieces in app/injection. */
class AppModule
