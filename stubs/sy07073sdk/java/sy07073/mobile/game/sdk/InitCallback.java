// Stand-in for the sy07073 channel SDK's init callback.
package sy07073.mobile.game.sdk;

public interface InitCallback {
    void callback(String message);
}
