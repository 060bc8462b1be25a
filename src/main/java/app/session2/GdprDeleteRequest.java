/*
 * Uses the same /opengdpr path as GdprDataRequest but gives its EventStore kind 3. ResponseParser
 * also accepts kind 3 on status 200 alone.
 */
package app.session2;

public final class GdprDeleteRequest extends ApiRequest {
    public GdprDeleteRequest(final String baseUrl, final long reqTime) {
        super(baseUrl, reqTime);
    }

    @Override // app.session2.ApiRequest
    public final String path() {
        return "/opengdpr";
    }

    @Override // app.session2.ApiRequest
    public final EventStore createStore() {
        return new EventStore(this, 3);
    }
}
