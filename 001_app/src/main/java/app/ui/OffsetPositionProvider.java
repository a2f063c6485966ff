package app.ui;

/**
 * Places a popup from anchorBounds and a fixed pixel offset.
 */
public final class OffsetPositionProvider implements v1.C_2 {
    public final int offset;

    public OffsetPositionProvider(int offset) {
        this.offset = offset;
    }

    /**
     * popupContentSize holds the width in its high 32 bits and the height in its low 32, and the
     * result packs x and y the same way.
     */
    @Override
    public final long w(r1.k_2 anchorBounds, long windowSize, r1.m_2 layoutDirection, long popupContentSize) {
        // Centred horizontally over the anchor, placed above it and raised by offset
        return (long) (anchorBounds.a + ((anchorBounds.d() - (int) (popupContentSize >> 32)) / 2)) << 32 | ((anchorBounds.b - (int) (popupContentSize & 4294967295L)) - offset) & 4294967295L;
    }
}
