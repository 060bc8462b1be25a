// Stand-in for InMobi SDK's unified-id API (com.inmobi.unifiedId, not served): ids are never fetched.
package com.inmobi.unifiedId;

public final class InMobiUnifiedIdService {
    /** Push of user data (shrunk name). */
    public static void a(InMobiUserDataModel model) {
    }

    /** Fetch of unified ids (shrunk name). */
    public static void b(InMobiUnifiedIdInterface callback) {
    }
}
