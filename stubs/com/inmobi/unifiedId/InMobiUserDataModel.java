// Stand-in for InMobi SDK's unified-id API (com.inmobi.unifiedId, not served): ids are never fetched.
package com.inmobi.unifiedId;

public class InMobiUserDataModel {
}
