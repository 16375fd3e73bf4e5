// Stand-in for androidx.activity.result.ActivityResultCallback (renamed package activityresult).
package activityresult;

/** Receives an activity's result (an ActivityResult). */
public interface ResultCallback {
    void onActivityResult(Object result);
}
