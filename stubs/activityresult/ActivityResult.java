// Stand-in for androidx.activity.result.ActivityResult (renamed package activityresult).
package activityresult;

import android.content.Intent;

/** The result code and data an activity returned. */
public final class ActivityResult {
    public final int resultCode;
    public final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
