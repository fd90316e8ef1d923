// Stand-in for the sy07073 channel SDK's sign-in callback.
package sy07073.mobile.game.sdk;

public interface SYLoginCallback {
    void callback(int loginState, String username, String token);
}
