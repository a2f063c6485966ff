package app.ui.files

/** The file manager's eight sort orders (folders always come first). */
enum class SortOrder { NAME_ASC, NAME_DESC, SIZE_ASC, SIZE_DESC, EXT_ASC, EXT_DESC, DATE_ASC, DATE_DESC }
