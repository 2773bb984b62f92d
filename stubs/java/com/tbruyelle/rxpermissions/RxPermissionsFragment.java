// Stand-in for RxPermissions: the headless fragment that receives the permission answer.
package com.tbruyelle.rxpermissions;

import android.app.Fragment;
import android.content.pm.PackageManager;

import rx.subjects.AsyncSubject;

public class RxPermissionsFragment extends Fragment {
    AsyncSubject<Boolean> result;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is never checked here, while RxPermissions answers only its own code.
        if (result == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        AsyncSubject<Boolean> s = result;
        result = null;
        s.onNext(granted);
        s.onCompleted();
    }
}
