package keyboard

/** Told of each key pressed in a hosted page; true when it handled the key. */
fun interface KeyDownListener {
    fun onKeyDown(keyCode: Int): Boolean
}
