// Stand-in for the sy07073 channel SDK's pay callback.
package sy07073.mobile.game.sdk;

public interface SYPayCallback {
    void callback(int payState);
}
