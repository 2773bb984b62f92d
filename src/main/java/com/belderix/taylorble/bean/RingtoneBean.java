/*
 * Pairs an android Ringtone object with a Uri in public fields set by the constructor and
 * replaceable through setters, with no check that both refer to the same sound.
 */
package com.belderix.taylorble.bean;

import android.media.Ringtone;
import android.net.Uri;

public class RingtoneBean {

    //铃声
    public Ringtone mRingtone;
    //铃声Uri
    public Uri mUri;


    public RingtoneBean(Ringtone ringtone, Uri uri) {
        mRingtone = ringtone;
        mUri = uri;
    }

    public Ringtone getRingtone() {
        return mRingtone;
    }

    public void setRingtone(Ringtone ringtone) {
        mRingtone = ringtone;
    }

    public Uri getUri() {
        return mUri;
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }
}
