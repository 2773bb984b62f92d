// Stand-in for ShareSDK's one-key share: show records the share and reports it.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class OnekeyShare {
    public static String lastImagePath;
    private String platform, text, imagePath;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Here show only logs and toasts the text; ShareSDK's opens the share flow.
     */
    public void show(Context context) {
        lastImagePath = imagePath;
        String msg = "Shared to " + platform + ": " + text + " " + imagePath;
        Log.i("OnekeyShare", msg);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
