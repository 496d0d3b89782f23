package unnamed;

/**
 * Selects how BitmapFitter.fitToSquare maps a rectangle into a square.
 */
public enum ScaleMode {
    /**
     * The smallest side in the input image will be used entirely.
     */
    CROP,
    /**
     * The biggest side of the input image will be used entirely.
     */
    LETTERBOX
}
