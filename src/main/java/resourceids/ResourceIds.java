package resourceids;

/**
 * This value belongs to the generated resource table and shifts when resources are added or
 * removed.
 */
public final class ResourceIds {
    // Compiled resource identifier
    public static final int resourceId = 2131099749;
}
