/*
 * Two flag kinds, favourite and lock, with no data or behaviour.
 */
package helpers;

public enum FlagType {
    FAVORITE,
    LOCK
}
