// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.unifiedId;

public class InMobiUserDataModel {
}
