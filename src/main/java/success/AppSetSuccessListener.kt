package success

import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener

/** Kind 4: hands the app set id info to its callback. */
class AppSetSuccessListener(private val kind: Int, private val callback: (AppSetIdInfo) -> Unit) : OnSuccessListener<AppSetIdInfo> {
    override fun onSuccess(result: AppSetIdInfo) {
        if (kind == 4) callback(result)
    }
}
