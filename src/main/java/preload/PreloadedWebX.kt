package preload

/**
 * An editor page made ahead of its screen, which the web editor takes as its page host (EditorXV2Activity). Written
 * from its caller; the class is in no file of the tree.
 */
interface PreloadedWebX
