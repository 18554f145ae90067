/*
 * Pairs a category list with a channel list; the lists are kept as given and the getters return
 * the same objects, not copies.
 */
package entity;

import java.util.List;

public class ChannelsAndPackages {
    private final List<Category> categories;
    private final List<Channel> channels;

    public ChannelsAndPackages(List<Category> categories, List<Channel> channels) {
        this.categories = categories;
        this.channels = channels;
    }

    public List<Category> getCategories() { return categories; }
    public List<Channel> getChannels() { return channels; }
}
