package soldelia.price.dto;

import java.io.Serializable;

/**
 * Settings of one tracking block in the app config (lotame_audience_track, quote_track,
 * product_track, banner_track, ec_form_track). No caller reads its contents yet.
 */
public class TrackingConfig implements Serializable {
}
