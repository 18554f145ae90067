package entity;

import java.util.List;

public class ChannelsAndPackages {
    private final List<Category> channels;
    private final List<Channel> packages;

    public ChannelsAndPackages(List<Category> channels, List<Channel> packages) {
        this.channels = channels;
        this.packages = packages;
    }

    public List<Category> getChannels() { return channels; }
    public List<Channel> getPackages() { return packages; }
}
