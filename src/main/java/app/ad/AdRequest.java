package app.ad;

/** A pending ad view request for a zone; no ad ever fills it here. */
public class AdRequest {
    public String zone;

    /** Called when the network had no ad for the zone. */
    public void onRequestNotFilled(AdZone zone) {
    }
}
