package soldelia.price.dto;

import java.io.Serializable;

/**
 * Announcement detail, the announ_detail block of its response. No caller reads its contents
 * yet.
 */
public class AnnounDetail implements Serializable {
}
