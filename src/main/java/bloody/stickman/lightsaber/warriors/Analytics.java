/*
 * Holds a process-wide FirebaseAnalytics instance obtained in init from the given activity,
 * alongside static logging entry points that classes such as AdManager call.
 */
package bloody.stickman.lightsaber.warriors;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics
{
    public static FirebaseAnalytics firebaseAnalytics;

    public static void init(Activity activity)
    {
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    public static void stop()
    {        }

    public static void logScreen(String screen)
    {       }

    public static void logEvent(String category, String action, String label, long value)
    {	       }

    public static void flush()
    {       }
}
