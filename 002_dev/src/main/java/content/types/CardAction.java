package content.types;

/** Kind of a channel row: a preview channel or the Watch Next row. */
public enum CardAction {
    PREVIEW,
    WATCH_NEXT
}
