package sharing;

import android.os.Bundle;

/**
 * Collects the arguments (kind 0) or textures (kind 1) of a camera effect.
 */
public final class CameraEffectBundleBuilder {
    public final int kind;
    public final Bundle params = new Bundle();

    public CameraEffectBundleBuilder(int kind) {
        this.kind = kind;
    }
}
