package notice

/** Told when a TV recording ended well, with the recording's name (its yyyy-MM-dd-HH-mm-ss time). */
fun interface SuccessNotice {
    fun show(name: String)
}
