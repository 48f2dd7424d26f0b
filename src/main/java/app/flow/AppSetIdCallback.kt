package app.flow

import app.device.DeviceInfo
import app.filelog.LogHelper
import com.google.android.gms.appset.AppSetIdInfo

/**
 * Stores the App Set ID on DeviceInfo; a later result overwrites an earlier one.
 */
object AppSetIdCallback : (AppSetIdInfo) -> Unit {
    override fun invoke(it: AppSetIdInfo) {
        LogHelper.log("AppSetUtil", "AppSetId -> ${it.id}")
        DeviceInfo.appSetId = it.id
    }
}
