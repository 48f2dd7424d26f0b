package tv.flareflow.drama

import android.app.Application
import app.engine.FlutterEngineManager

class FlareApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        FlutterEngineManager.getInstance().preCreateFlutterEngine(this, PRE_CREATE_ENGINE_ID)
    }

    companion object {
        const val PRE_CREATE_ENGINE_ID = "preCreateEngine"
    }
}
