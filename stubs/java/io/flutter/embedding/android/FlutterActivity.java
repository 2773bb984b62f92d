// Stand-in for the Flutter embedding: an Activity hosting one engine, with no Dart UI.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine engine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine();
        configureFlutterEngine(engine);
    }

    public FlutterEngine getFlutterEngine() {
        return engine;
    }

    public Activity getActivity() {
        return this;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
