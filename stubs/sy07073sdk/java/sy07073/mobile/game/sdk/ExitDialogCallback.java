// Stand-in for the sy07073 channel SDK's exit dialog callback.
package sy07073.mobile.game.sdk;

public interface ExitDialogCallback {
    void callback(int code);
}
