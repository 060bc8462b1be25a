/*
 * ApiRequest for the /opengdpr path. Its EventStore has kind 2, which ResponseParser treats as a
 * success on status 200 alone.
 */
package app.session2;

public final class GdprDataRequest extends ApiRequest {
    public GdprDataRequest(final String baseUrl, final long reqTime) {
        super(baseUrl, reqTime);
    }

    @Override // app.session2.ApiRequest
    public final String path() {
        return "/opengdpr";
    }

    @Override // app.session2.ApiRequest
    public final EventStore createStore() {
        return new EventStore(this, 2);
    }
}
