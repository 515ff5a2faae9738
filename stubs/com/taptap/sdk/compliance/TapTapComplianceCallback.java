// Stand-in for the TapTap SDK (compliance service is not rebuilt): receives compliance results.
package com.taptap.sdk.compliance;

import java.util.Map;

public interface TapTapComplianceCallback {

    void onComplianceResult(int code, Map<String, ?> extra);
}
