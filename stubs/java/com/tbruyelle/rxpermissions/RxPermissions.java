// Stand-in for RxPermissions (RxJava 1): checks permissions and asks for the missing ones through a headless fragment.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class RxPermissions {
    static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                List<String> missing = new ArrayList<>();
                for (String p : permissions) {
                    if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(p);
                    }
                }
                if (missing.isEmpty()) {
                    return Observable.just(true);
                }
                FragmentManager fm = activity.getFragmentManager();
                RxPermissionsFragment f = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
                if (f == null) {
                    f = new RxPermissionsFragment();
                    fm.beginTransaction().add(f, TAG).commitNow();
                }
                // A second request made before the answer replaces the pending subject, so the
                // first never emits; RxPermissions keeps one subject per permission.
                f.result = AsyncSubject.create();
                f.requestPermissions(missing.toArray(new String[0]), 42);
                return f.result;
            }
        });
    }
}
