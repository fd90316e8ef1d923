// Stand-in for the sy07073 channel SDK: a made-up user signs in (state 1); pay answers unpaid (state 0) unless
// a test has said the next pay is paid (state 1); the exit dialog answers confirmed (2).
package sy07073.mobile.game.sdk;

import android.app.Activity;

import java.util.UUID;

public class SY07073API {
    private static final SY07073API instance = new SY07073API();
    private static boolean nextPaid;
    private static int count;

    public static SY07073API getInstance() {
        return instance;
    }

    /** Only tests call this: the next pay answers paid. */
    public static void setPaid() {
        nextPaid = true;
    }

    public void init(Activity activity, int pid, int gameid, InitCallback callback) {
        callback.callback("init " + pid + "/" + gameid);
    }

    public void login(Activity activity, SYLoginCallback callback) {
        count++;
        callback.callback(1, "sy" + count, UUID.randomUUID().toString());
    }

    public void pay(Activity activity, SYPayCallback callback, String username, String token, int serverId,
                    float money, String extInfo) {
        boolean paid = nextPaid;
        nextPaid = false;
        callback.callback(paid ? 1 : 0);
    }

    public void exitSDK(Activity activity, ExitDialogCallback callback) {
        callback.callback(2);
    }
}
