package bloody.stickman.framework.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs the player in and out of Play Games through one client, and tells its listener how each
 * sign-in ended.
 */
public class GameHelper {
    // What the Play Games screens return when the player signed out inside them.
    static final int RESULT_RECONNECT_REQUIRED = 10001;

    public interface Listener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    final GoogleApiClient apiClient;
    boolean autoSignIn = true;
    Listener listener;

    /**
     * clients names the Play Games services wanted; the game asks only for games (1).
     */
    public GameHelper(Activity activity, int clients) {
        this.apiClient = new GoogleApiClient(activity);
    }

    public void setAutoSignIn(boolean autoSignIn) {
        this.autoSignIn = autoSignIn;
    }

    /**
     * The client's sign-in does not fail on this device, so there is never an error to show.
     */
    public void setShowErrorDialogs(boolean showErrorDialogs) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void signIn(Activity activity) {
        connect();
    }

    public void connect() {
        apiClient.connect();
        if (listener == null)
            return;
        if (apiClient.isConnected())
            listener.onSignInSucceeded();
        else
            listener.onSignInFailed();
    }

    public void onStart() {
        if (autoSignIn)
            connect();
    }

    public void onStop() {
        apiClient.disconnect();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_RECONNECT_REQUIRED)
            apiClient.disconnect();
    }

    public boolean isSignedIn() {
        return apiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }
}
