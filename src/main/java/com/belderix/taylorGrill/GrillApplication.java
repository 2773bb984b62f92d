/*
 * Runs the Flutter application's own startup first, then passes this application to App.init.
 */
package com.belderix.taylorGrill;

import com.belderix.taylorble.application.App;

import io.flutter.app.FlutterApplication;

public class GrillApplication extends FlutterApplication
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        App.init(this);
    }
}
