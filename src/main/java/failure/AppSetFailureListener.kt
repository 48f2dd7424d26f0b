package failure

import app.filelog.LogHelper
import com.google.android.gms.tasks.OnFailureListener

/** Kind 2: a failed app set id query is logged. */
class AppSetFailureListener(private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        LogHelper.log("AppSetUtil", "query AppSetId failed -> ${e.message}")
    }
}
