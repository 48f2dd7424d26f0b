/*
 * Builds the loader that the h_2 base class keeps in its field a, picking one of three config and
 * loader pairs. The first constructor uses the alternate pair when variant is 2 and the standard
 * pair for any other value, and in both cases it builds an AdSource from id. The second
 * constructor builds a basic config with 2 and records variant 0. On every path, the config stored
 * in delegate is the same object set as the loader's config.
 */
package app.scar;

import adsource.AdSource;

import alternate.AlternateConfig;

import alternateloader.AlternateLoader;

import basic.BasicConfig;

import basicloader.BasicLoader;

import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.scar.adapter.common.h_2;

import standard.StandardConfig;

import standardloader.StandardLoader;

public final class ScarAdapter extends h_2 {
    public final int variant;
    public final Object delegate;

    public ScarAdapter(c_2 options, String id, int variant) {
        super(options);
        this.variant = variant;
        // Only variant 2 selects the alternate pair; 0, 1 and any other value, including
        // negatives, take the standard branch and return early.
        if (variant != 2) {
            AdSource standardSource = new AdSource(id);
            StandardConfig standardConfig = new StandardConfig();
            standardConfig.source = standardSource;
            this.delegate = standardConfig;
            StandardLoader standardLoader = new StandardLoader();
            standardLoader.config = standardConfig;
            this.a = standardLoader;
            return;
        }
        AdSource alternateSource = new AdSource(id);
        AlternateConfig alternateConfig = new AlternateConfig();
        alternateConfig.source = alternateSource;
        this.delegate = alternateConfig;
        AlternateLoader alternateLoader = new AlternateLoader();
        alternateLoader.config = alternateConfig;
        this.a = alternateLoader;
    }

    public ScarAdapter(c_2 options) {
        super(options);
        this.variant = 0;
        this.delegate = new BasicConfig(2);
        BasicLoader basicLoader = new BasicLoader();
        basicLoader.config = (BasicConfig) this.delegate;
        this.a = basicLoader;
    }
}
