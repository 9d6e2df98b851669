/*
 * Holds one artist's tracks as a plain mutable bean, and the getters and setters only read and
 * write fields, with no logic or checks. The nested TracksBean keeps a list of items together with
 * three count and index values.
 */
package soldelia.price.joox.dto;

import java.util.List;

public class ArtistsSong {

    private String artist_id;
    private TracksBean tracks;

    public String getArtist_id() {
        return artist_id;
    }

    public TracksBean getTracks() {
        return tracks;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public void setTracks(TracksBean tracks) {
        this.tracks = tracks;
    }

    /**
     * The three int fields are stored exactly as set, and nothing here checks them against
     * items.size(). The items field stays null until setItems is called.
     */
    public static class TracksBean {
        private int list_count;
        private int next_index;
        private int total_count;
        private List<TrackItem> items;

        public List<TrackItem> getItems() {
            return items;
        }

        public int getList_count() {
            return list_count;
        }

        public int getNext_index() {
            return next_index;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setItems(List<TrackItem> items) {
            this.items = items;
        }

        public void setList_count(int list_count) {
            this.list_count = list_count;
        }

        public void setNext_index(int next_index) {
            this.next_index = next_index;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }
    }
}
