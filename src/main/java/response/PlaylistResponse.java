/*
 * Gson target wrapping the epg_listings array; the list is null when the key is missing.
 */
package response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// The get_short_epg answer.
public class PlaylistResponse {
    @SerializedName("epg_listings")
    private List<EpgProgram> programs;

    public List<EpgProgram> getPrograms() { return programs; }
}
