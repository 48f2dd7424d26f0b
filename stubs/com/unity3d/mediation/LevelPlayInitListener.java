// Plain stand-in for the ironSource LevelPlay ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.unity3d.mediation;

public interface LevelPlayInitListener {
}
