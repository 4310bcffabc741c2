package helper

/** The web screens' helper that the login screen is handed; the screen calls none of its members. */
class CrossplatformHelper
