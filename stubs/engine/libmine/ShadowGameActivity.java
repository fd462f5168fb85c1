// Stand-in for the game engine (libMine) behind GameActivity's two native methods: it prints what the
// engine receives and keeps the last values for a test to read.
package libmine;

import com.calnolin.games.GameActivity;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GameActivity.class)
public class ShadowGameActivity extends ShadowNativeActivity {

    public static String editBoxText;
    public static Boolean editBoxFlag;
    public static Boolean unlockFlag;

    @Implementation
    public static void nativeSetEditBoxResult(byte[] result, boolean done) {
        editBoxText = new String(result, StandardCharsets.UTF_8);
        editBoxFlag = done;
        System.out.println("engine: edit box result \"" + editBoxText + "\" " + done);
    }

    @Implementation
    public static void nativeOnAdsUnlockMapSuccessCallBack(boolean success) {
        unlockFlag = success;
        System.out.println("engine: unlock " + success);
    }
}
