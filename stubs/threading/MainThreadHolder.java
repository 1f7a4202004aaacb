// Stand-in for the Mobile Ads SDK's main-thread holder: a Handler on the main looper.
package threading;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHolder {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
