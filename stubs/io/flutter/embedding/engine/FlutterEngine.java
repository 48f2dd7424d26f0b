/* Plain stand-in for the Flutter embedding API (Flutter is a host program, not rebuilt): only the members the app calls. */
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps plugins in a list and runs their engine and activity callbacks, starting no native engine.
 * Unlike Flutter, where remove and destroy first detach an attached ActivityAware plugin from the
 * activity, here they call only onDetachedFromEngine. Each callback also gets a newly built
 * binding. attachToActivity sits on the engine itself, not on an activity control surface.
 */
public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final Plugins plugins = new Plugins();
    private ActivityPluginBinding activityBinding;
    private boolean destroyed;

    /** As the real engine does, registers the app's plugins through io.flutter.plugins.GeneratedPluginRegistrant. */
    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class).invoke(null, this);
        } catch (ReflectiveOperationException e) {
            android.util.Log.w("FlutterEngine", "Plugins not registered: " + e);
        }
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        for (FlutterPlugin plugin : new ArrayList<>(plugins.list)) {
            plugins.remove(plugin.getClass());
        }
        destroyed = true;
    }

    /** The host activity attaches to and detaches from the engine's ActivityAware plugins. */
    public void attachToActivity(Activity activity) {
        activityBinding = new ActivityPluginBinding(activity);
        for (FlutterPlugin plugin : plugins.list) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
    }

    public void detachFromActivity() {
        for (FlutterPlugin plugin : plugins.list) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
        activityBinding = null;
    }

    private final class Plugins implements PluginRegistry {
        final List<FlutterPlugin> list = new ArrayList<>();

        @Override
        public void add(FlutterPlugin plugin) {
            if (has(plugin.getClass())) {
                return;
            }
            list.add(plugin);
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context, FlutterEngine.this, dartExecutor));
            if (activityBinding != null && plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }

        @Override
        public boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return get(pluginClass) != null;
        }

        @Override
        public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
            for (FlutterPlugin plugin : list) {
                if (plugin.getClass() == pluginClass) {
                    return plugin;
                }
            }
            return null;
        }

        @Override
        public void remove(Class<? extends FlutterPlugin> pluginClass) {
            FlutterPlugin plugin = get(pluginClass);
            if (plugin != null) {
                list.remove(plugin);
                plugin.onDetachedFromEngine(new FlutterPlugin.FlutterPluginBinding(context, FlutterEngine.this, dartExecutor));
            }
        }
    }
}
