package app.export2

/** Where an export's copy in shared storage is: the gallery, the files, or gone. */
enum class ExternalStorageLocation { GALLERY, FILES, NOT_FOUND }
