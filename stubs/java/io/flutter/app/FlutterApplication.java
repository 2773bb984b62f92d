// Stand-in for the Flutter embedding: the host application class.
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
