package response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

// The get_short_epg answer.
public class PlaylistResponse {

    @SerializedName("epg_listings")
    private List<EpgProgram> programs;

    public List<EpgProgram> getPrograms() {
        return programs;
    }

    public void setPrograms(List<EpgProgram> programs) {
        this.programs = programs;
    }
}
