package unnamed;

/**
 * Marker type of the gesture listeners' public constructors, through which TouchImageView reaches
 * their private ones. Never instantiated: callers pass null.
 */
public class AccessMarker {
}
