/*
 * Holds a series' info and its seasons, exposed through getters only.
 */
package b7;

import java.util.List;

import models.SeriesInfo;
import y6.SeasonItem;

// The series_info answer.
public class AccountInfo {
    private SeriesInfo info;
    private List<SeasonItem> seasons;

    public SeriesInfo getInfo() { return info; }
    public List<SeasonItem> getSeasons() { return seasons; }
}
