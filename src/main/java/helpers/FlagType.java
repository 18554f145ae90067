package helpers;

// The flags a live channel or category record carries.
public enum FlagType {
    FAVORITE,
    LOCK
}
