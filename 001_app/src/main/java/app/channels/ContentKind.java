/*
 * Declares three shared CheckResult instances with no fields of their own; each constant is a
 * distinct object.
 */
package app.channels;

public final class ContentKind extends CheckResult {

    public static final ContentKind FIRST = new ContentKind();
    public static final ContentKind SECOND = new ContentKind();
    public static final ContentKind THIRD = new ContentKind();
}
