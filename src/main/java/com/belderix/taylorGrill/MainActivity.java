/*
 * Hosts the Flutter screen and answers calls from Dart over the "dexterx.dev/notification"
 * channel. The channel turns a drawable name into a resource URI, reports the default alarm sound
 * and the device time zone, and opens the thermometer screen. A ThermometerUtils is made in
 * onCreate. Activity results are forwarded to it, and finishBle is called on it in onDestroy. The
 * channel handler reaches it through getThermometerUtils.
 */
package com.belderix.taylorGrill;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;

import com.belderix.taylorble.util.ThermometerUtils;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.TimeZone;

public final class MainActivity extends FlutterActivity
{
    /**
     * Null until onCreate runs, which is why onActivityResult and onDestroy check it first.
     */
    public ThermometerUtils thermometerUtils;
    /**
     * Static, so every instance shares one helper; ResourceUris holds no state.
     */
    public static final ResourceUris resourceHelper = new ResourceUris();
    
    
    public final ThermometerUtils getThermometerUtils()
    {
        return this.thermometerUtils;
    }
    
    
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine)
    {
        // Registers the generated plugins with this engine before the app's own channel is added.
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        // Each call names a method; a matching branch answers with result.success, and a name that
        // matches no branch gets no reply.
        new MethodChannel(flutterEngine.getDartExecutor(), "dexterx.dev/notification").setMethodCallHandler(new MethodChannel.MethodCallHandler()
        {
            @Override
            public final void onMethodCall(MethodCall call, MethodChannel.Result result)
            {
                if ("drawableToUri".equals(call.method))
                {
                    // The argument is a drawable's entry name, looked up in this app's package;
                    // getIdentifier returns 0 when no drawable has that name.
                    int imageId = MainActivity.this.getResources().getIdentifier((String) call.arguments, "drawable", MainActivity.this.getPackageName());
                    result.success(MainActivity.resourceHelper.buildResourceUri(MainActivity.this.getApplicationContext(), imageId));
                }
                
                if ("getAlarmUri".equals(call.method))
                {
                    // Returns the default alarm sound URI as a string.
                    result.success(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString());
                }
                
                if ("getTimeZoneName".equals(call.method))
                {
                    // The reply is a zone ID such as "Europe/Berlin", not an offset.
                    result.success(TimeZone.getDefault().getID());
                }
                
                if ("routeThermometer".equals(call.method))
                {
                    // Uses the helper made in onCreate; the fixed reply "200" is sent once
                    // clickThermometer returns.
                    MainActivity.this.getThermometerUtils().clickThermometer();
                    
                    result.success("200");
                }
                
            }
        });
    }
    
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.thermometerUtils != null)
        {
            this.thermometerUtils.onActivityResult(requestCode, resultCode, data);
        }
        
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getActivity is this activity, so the helper lives as long as this screen until onDestroy
        // calls finishBle on it.
        this.thermometerUtils = new ThermometerUtils(getActivity());
    }
    
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (this.thermometerUtils != null)
        {
            this.thermometerUtils.finishBle();
        }
        
    }
    
    
    /**
     * Turns a resource id into an android.resource URI, through the shared resourceHelper.
     */
    public static final class ResourceUris
    {
        // Builds an android.resource://package/type/entry URI for a resource id
        public final String buildResourceUri(Context context, int id)
        {
            // All three parts are read from the given context's resources, so the id must be one
            // that context can resolve.
            return "android.resource://" + context.getResources().getResourcePackageName(id) + '/'
                    + context.getResources().getResourceTypeName(id) + '/'
                    + context.getResources().getResourceEntryName(id);
        }
        
        
    }
}
