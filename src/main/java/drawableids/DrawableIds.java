/*
 * Holds two fixed integer resource identifiers as public constants.
 */
package drawableids;

public final class DrawableIds {
    // Compiled resource identifiers
    public static final int firstResourceId = 2131230956;
    public static final int secondResourceId = 2131230957;
}
