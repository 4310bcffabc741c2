package app.login

/** The sign-in's stored preferences, as the auth-success service is handed them; it reads none yet. */
class LoginPreferences
