// Plain stand-in for the minified Pangle SDK network callback: only the members the project calls.
package com.bytedance.sdk.component.Yhp.Kjv;

import java.io.IOException;

public interface GNk {
    void Kjv(Yhp_2 call, hMq response);

    void Kjv(Yhp_2 call, IOException error);
}
