package y6;

// A trending item: a movie (type "movie") or a series.
public class Movie {
    private String id;
    private String type;
    private String name;
    private String cover;

    /**
     * All fields are null when the JSON lacks them; id is text.
     */
    public String getId() { return id; }
    public String getType() { return type; }
    public String getName() { return name; }
    public String getCover() { return cover; }
}
