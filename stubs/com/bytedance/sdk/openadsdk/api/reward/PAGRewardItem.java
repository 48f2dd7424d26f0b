// Plain stand-in for the Pangle ads SDK's reward item (an ad service, not rebuilt): only the members the project calls.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {
}
