// Stand-in for the sy07073 channel SDK's float window: shown or hidden is a flag here.
package sy07073.mobile.game.sdk.lib.view;

import android.content.Context;

public class FloatWindow {
    private static final FloatWindow instance = new FloatWindow();
    public boolean shown;

    public static FloatWindow getInstance(Context context) {
        return instance;
    }

    public void show() {
        shown = true;
    }

    public void hide() {
        shown = false;
    }
}
