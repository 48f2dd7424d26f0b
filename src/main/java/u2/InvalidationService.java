package u2;

import android.os.IInterface;

/**
 * The multi-instance invalidation service as its client calls it.
 */
public interface InvalidationService extends IInterface {
}
