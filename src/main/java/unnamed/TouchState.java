package unnamed;

/**
 * Enumerator for saving the current <code>TouchImageView</code> state.
 *
 */
public enum TouchState {
	/**
	 * Image not being manipulated.
	 */
	NONE,
	/**
	 * Image is being dragged.
	 */
	DRAG,
	/**
	 * Image being pinch zoomed.
	 */
	ZOOM,
	/**
	 * Image being flung.
	 */
	FLING,
	/**
	 * Image being animated after a double tap zoom.
	 */
	ANIMATE_ZOOM
}
