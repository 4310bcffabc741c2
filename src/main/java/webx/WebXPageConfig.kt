package webx

/** The settings of a web page screen, injected into WebXActivity (which reads none yet). */
interface WebXPageConfig
