/*
 * Routes many unrelated adapters through one class: the int kind chosen at construction decides
 * what target holds, and each method casts target to the type it expects for that kind. Pangle
 * interaction callbacks (kinds 3 to 5, rewarded otherwise) forward events to the holder's
 * MediationAdCallback, and onAdLoaded files a loaded unit into a cache. The InMobi methods pick an
 * interstitial for kind 1 and a native ad otherwise, and the write methods stream protobuf fields
 * into a p_2 output. Other kinds cover keyset building, UPC-A barcodes, swipe-dismiss and
 * side-sheet widths. Calling a method whose cast does not match this instance's target throws
 * ClassCastException.
 */
package ads.mediation;

import android.util.Log;
import android.view.View;

import command.ViewCommand;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.crypto.tink.shaded.protobuf.a0_2;
import com.google.crypto.tink.shaded.protobuf.b_2;
import com.google.crypto.tink.shaded.protobuf.j0_2;
import com.google.crypto.tink.shaded.protobuf.l_2;
import com.google.crypto.tink.shaded.protobuf.o1_2;
import com.google.crypto.tink.shaded.protobuf.p_2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.InMobiNative;

import adcache.AdCache;
import adload.AdLoadListener;
import adload.AdRequest;
import banner.BannerAdUnit;
import bytes.ByteArray;
import holder.StateHolder;
import interstitial.InterstitialAdUnit;
import keyproto.KeyData;
import keyproto.KeyStatus;
import keyproto.KeyTemplate;
import keyproto.Keyset;
import keyproto.KeysetBuilder;
import keyproto.KeysetKey;
import keyproto.OutputPrefixType;
import keys.KeysetHandle;
import keys.KeyDataFactory;
import keys.SecretKeyAccess;
import pangle.AppOpenAdHolder;
import pangle.InterstitialAdHolder;
import pangle.NativeAdHolder;
import pangle.RewardedAdHolder;
import rewarded.RewardedAdUnit;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * target is the object every method casts and drives; its runtime type must match what the methods
 * used with this instance's kind expect.
 */
public final class AdEventForwarder implements PAGAppOpenAdInteractionListener, PAGInterstitialAdInteractionListener, PAGNativeAdInteractionListener, PAGRewardedAdInteractionListener, ViewCommand, com.google.android.material.button.a, AdLoadListener { public Object target;
    /**
     * kind selects the branch in each multi-purpose method; default branches take every value not
     * listed, so a wrong kind is not rejected and instead casts target to the default type.
     */
    public int kind;

    /**
     * Kinds 8 and 9 leave target null and kind 10 sets it to null. Kind 24 gets an EAN13Writer,
     * and every other kind gets a new StateHolder.
     */
    public AdEventForwarder(int kind) {
        this.kind = kind;
        // Kind 24 skips the switch entirely and falls through to the EAN13Writer assignment below.
        if (kind != 24) {
            switch (kind) {
                case 8:
                    return;
                case 9:
                    return;
                case 10:
                    this.target = null;
                    return;
                default:
                    this.target = new StateHolder();
                    return;
            }
        }
        this.target = new EAN13Writer();
    }

    /**
     * Throws NullPointerException when access is null, before any copying; otherwise the bytes are
     * copied into a ByteArray under kind 23, whose length size() reports through its default
     * branch.
     */
    public static AdEventForwarder copySecretBytes(byte[] data, SecretKeyAccess access) {
        if (access == null) {
            throw new NullPointerException("SecretKeyAccess required");
        }
        return new AdEventForwarder(ByteArray.copyFrom(data), 23);
    }

    @Override
    public final void onAdDismissed() {
        // Kind 5 does nothing here, and every kind other than 3, 4 and 5 is treated as a rewarded
        // holder. A null adCallback silently drops the event.
        switch (this.kind) {
            case 3: {
                MediationAdCallback mediationAdCallback = ((AppOpenAdHolder) target).adCallback;
                if (mediationAdCallback != null) {
                    mediationAdCallback.onAdClosed();
                }
                return;
            }
            case 4: {
                MediationAdCallback mediationAdCallback2 = ((InterstitialAdHolder) target).adCallback;
                if (mediationAdCallback2 != null) {
                    mediationAdCallback2.onAdClosed();
                }
                return;
            }
            case 5:
                break;
            default: {
                MediationAdCallback mediationAdCallback3 = ((RewardedAdHolder) target).adCallback;
                if (mediationAdCallback3 != null)
                    mediationAdCallback3.onAdClosed();
                break;
            }
        }
    }
    /**
     * Same dispatch as onAdDismissed, except that kind 5 reads the NativeAdHolder callback and
     * reports the click as well.
     */
    @Override
    public final void onAdClicked() { switch (this.kind) {
                case 3: MediationAdCallback mediationAdCallback = ((AppOpenAdHolder) target).adCallback;
                    if (mediationAdCallback != null) {
                        mediationAdCallback.reportAdClicked();
                        return;
                    }
                    return;
                case 4: MediationAdCallback mediationAdCallback2 = ((InterstitialAdHolder) target).adCallback;
                    if (mediationAdCallback2 != null) {
                        mediationAdCallback2.reportAdClicked();
                        return;
                    }
                    return;
                case 5: MediationAdCallback mediationAdCallback3 = ((NativeAdHolder) target).adCallback;
                    if (mediationAdCallback3 != null) {
                        mediationAdCallback3.reportAdClicked();
                        return;
                    }
                    return;
                default: MediationAdCallback mediationAdCallback4 = ((RewardedAdHolder) target).adCallback;
                    if (mediationAdCallback4 != null) {
                        mediationAdCallback4.reportAdClicked();
                        return;
                    }
                    return; } }
    @Override
    public final void onAdShowed() {
        // Full-screen kinds call onAdOpened before reportAdImpression, re-reading the same
        // adCallback field for the second call; kind 5 only reports the impression.
        switch (this.kind) {
            case 3: MediationAdCallback mediationAdCallback = ((AppOpenAdHolder) target).adCallback;
                if (mediationAdCallback != null) {
                    mediationAdCallback.onAdOpened();
                    ((AppOpenAdHolder) this.target).adCallback.reportAdImpression();
                }
                return;
            case 4: MediationAdCallback mediationAdCallback2 = ((InterstitialAdHolder) target).adCallback;
                if (mediationAdCallback2 != null) {
                    mediationAdCallback2.onAdOpened();
                    ((InterstitialAdHolder) this.target).adCallback.reportAdImpression();
                    return;
                }
                return;
            case 5: MediationAdCallback mediationAdCallback3 = ((NativeAdHolder) target).adCallback;
                if (mediationAdCallback3 != null) {
                    mediationAdCallback3.reportAdImpression();
                    return;
                }
                return;
            default: MediationAdCallback mediationAdCallback4 = ((RewardedAdHolder) target).adCallback;
                if (mediationAdCallback4 != null) {
                    mediationAdCallback4.onAdOpened();
                    ((RewardedAdHolder) this.target).adCallback.reportAdImpression();
                    return;
                }
                return;
        } }
    /**
     * Casts target to RewardedAdHolder whatever the kind; the reward item's contents are ignored,
     * and only the fact of the reward is forwarded.
     */
    @Override
    public final void onUserEarnedReward(PAGRewardItem pAGRewardItem) { if (((RewardedAdHolder) target).adCallback != null) {
            ((RewardedAdHolder) target).adCallback.onUserEarnedReward();
        } }
    /**
     * A failed reward is only logged under the Pangle adapter tag, with error code i and the SDK
     * message appended; the ad callback is not told.
     */
    @Override
    public final void onUserEarnedRewardFail(int i, String str) { AdError j = com.facebook.appevents.AppHelpers.createAdapterError(i, "Failed to reward user: " + str);
        Log.d(PangleMediationAdapter.TAG, j.toString()); }

    @Override
    public final void onAdLoaded() {
        // target's d is cast to AdCache, c to AdRequest and b to the unit type, and the unit is
        // stored under the request's placementId. Kinds 25 and 26 expect an InterstitialAdUnit, 27
        // and 28 a RewardedAdUnit, and any other kind a BannerAdUnit, so a mismatched unit fails
        // the cast before anything is stored.
        switch (this.kind) {
            case 25: {
                android.support.v4.media.AdLoad request = (android.support.v4.media.AdLoad) this.target;
                ((AdCache) request.d).loadedAds.put(((AdRequest) request.c).placementId, (InterstitialAdUnit) request.b);
                return;
            }
            case 26: {
                android.support.v4.media.AdLoad request = (android.support.v4.media.AdLoad) this.target;
                ((AdCache) request.d).loadedAds.put(((AdRequest) request.c).placementId, (InterstitialAdUnit) request.b);
                return;
            }
            case 27: {
                android.support.v4.media.AdLoad request = (android.support.v4.media.AdLoad) this.target;
                ((AdCache) request.d).loadedAds.put(((AdRequest) request.c).placementId, (RewardedAdUnit) request.b);
                return;
            }
            case 28: {
                android.support.v4.media.AdLoad request = (android.support.v4.media.AdLoad) this.target;
                ((AdCache) request.d).loadedAds.put(((AdRequest) request.c).placementId, (RewardedAdUnit) request.b);
                return;
            }
            default: {
                android.support.v4.media.AdLoad request = (android.support.v4.media.AdLoad) this.target;
                ((AdCache) request.d).loadedAds.put(((AdRequest) request.c).placementId, (BannerAdUnit) request.b);
                return;
            }
        }
    }

    /**
     * Wraps a toggle group as kind 12.
     */
    public AdEventForwarder(MaterialButtonToggleGroup materialButtonToggleGroup) { this(materialButtonToggleGroup, 12); }

    /**
     * Stores target unchecked, so the caller must pair it with a kind whose methods match its
     * type.
     */
    public AdEventForwarder(Object target, int kind) { this.kind = kind; this.target = target;}

    /**
     * Kind 1 wraps an InMobiInterstitial, and every other kind is treated as InMobiNative, here
     * and in the three methods below.
     */
    public final void load() {
        switch (this.kind) {
            case 1: ((InMobiInterstitial) this.target).load();return;
            default: ((InMobiNative) this.target).load();
        }
    }
    public final void loadWithData(byte [] data) {
        switch (this.kind) {
        case 1: ((InMobiInterstitial) this.target).load(data);return;
        default: ((InMobiNative) this.target).load(data);
        }
    }
    public final void setExtras(HashMap hashMap) { switch (this.kind) {
        case 1: ((InMobiInterstitial) this.target).setExtras(hashMap);return;
        default: ((InMobiNative) this.target).setExtras(hashMap);
    } }
    public final void setKeywords(String ks) { switch (this.kind) {
        case 1: ((InMobiInterstitial) this.target).setKeywords(ks);return;
        default: ((InMobiNative) this.target).setKeywords(ks);
    } }
    /**
     * Kind 22 asks the l_2 target for its size; every other kind returns the length of the
     * ByteArray's data, such as the copy made by copySecretBytes.
     */
    public final int size() { switch (this.kind) { case 22: return ((l_2) this.target).size();
            default: return ((ByteArray) this.target).data.length; } }

    /**
     * Sets f to 0.1 and g to 0.6, each clamped into 0..1 and so unchanged, and sets d to 0, the
     * direction value that perform reads.
     */
    public AdEventForwarder(SwipeDismissBehavior swipeDismissBehavior) { this.kind = 16;
        this.target = swipeDismissBehavior;
        swipeDismissBehavior.f = Math.min(Math.max(0.0f, 0.1f), 1.0f);
        swipeDismissBehavior.g = Math.min(Math.max(0.0f, 0.6f), 1.0f);
        swipeDismissBehavior.d = 0;
    }

    // Slides a dismissible view out in the swipe direction and hides it.
    @Override
    public final boolean perform(View view) {
        // When r(view) returns false, the view is left untouched.
        if (!((SwipeDismissBehavior) target).r(view)) {
            return false;
        }
        // Layout direction 1 is right-to-left.
        boolean z = view.getLayoutDirection() == 1;
        int i = ((SwipeDismissBehavior) target).d;
        // The offset is minus the width when d is 0 in a right-to-left view or d is 1 in a
        // left-to-right one, and plus the width otherwise. With d = 0 from the constructor, a
        // 300-pixel-wide left-to-right view moves 300 pixels right.
        int abs = ((i == 0 && z) || (i == 1 && !z)) ? -view.getWidth() : view.getWidth();
        view.offsetLeftAndRight(abs);
        // Alpha 0 hides the view without changing its layout.
        view.setAlpha(0.0f);
        return true;
    }

    /**
     * The write methods take the field number first and delegate to the p_2 target; 32-bit fixed
     * values go through Q and 64-bit ones through S.
     */
    public final void writeFixed32(int i, int i2) { ((p_2) target).Q(i, i2); }
    public final void writeFixed64(int i, long j) { ((p_2) target).S(i, j); }
    public final void writeFloat(int i, float f) { p_2 p_2Var = (p_2) target;
        // A float is sent as its raw bit pattern, so NaN payloads pass through unchanged.
        p_2Var.Q(i, Float.floatToRawIntBits(f)); }
    public final void writeGroup(int i, o1_2 o1_2Var, Object obj) { p_2 p_2Var = (p_2) target;
        b_2 b_2Var = (b_2) obj;
        // The group body sits between tags with wire types 3 and 4 (start and end group) for the
        // same field number. It is handed p_2Var.b, which the p_2 constructor sets to this
        // forwarder, so nested fields come back through these methods.
        p_2Var.W(i, 3);
        o1_2Var.b(b_2Var, p_2Var.b);
        p_2Var.W(i, 4); }
    public final void writeInt32(int i, int i2) { p_2 p_2Var = (p_2) this.target;
        // Wire type 0 marks a varint; int32 and enum values go through U, while unsigned and
        // ZigZag values go through X.
        p_2Var.W(i, 0);
        p_2Var.U(i2); }
    public final void writeInt64(int i, long j) { ((p_2) target).Y(i, j); }
    public final void writeSInt32(int i, int i2) { p_2 p_2Var = (p_2) target;
        p_2Var.W(i, 0);
        // ZigZag encoding keeps small negatives short: -1 gives (-1) ^ (-2) = 1, 1 gives 0 ^ 2 =
        // 2, and -2 gives (-1) ^ (-4) = 3.
        p_2Var.X((i2 >> 31) ^ (i2 << 1)); }
    public final void writeSFixed64(int i, long j) { ((p_2) target).S(i, j); }
    /**
     * Same ZigZag step, using a 63-bit shift for 64-bit values.
     */
    public final void writeSInt64(int i, long j) { ((p_2) target).Y(i, (j >> 63) ^ (j << 1)); }
    public final void writeUInt32(int i, int i2) { p_2 p_2Var = (p_2) target;
        p_2Var.W(i, 0);
        p_2Var.X(i2); }
    public final void writeUInt64(int i, long j) { ((p_2) target).Y(i, j); }
    public final void writeSFixed32(int i, int i2) { ((p_2) target).Q(i, i2); }

    public final void writeBool(int i, boolean z) { p_2 p_2Var = (p_2) target;
        p_2Var.W(i, 0);
        // A bool is a single byte, 1 or 0, after a varint tag.
        p_2Var.N(z ? (byte) 1 : (byte) 0); }
    public final void writeDouble(int i, double d) { p_2 p_2Var = (p_2) target;
        // The double's raw bits go out as a 64-bit fixed value through S.
        p_2Var.S(i, Double.doubleToRawLongBits(d)); }
    public final void writeEnum(int i, int i2) { p_2 p_2Var = (p_2) target;
        p_2Var.W(i, 0);
        p_2Var.U(i2); }
    public final void writeBytes(int i, l_2 l_2Var) { p_2 p_2Var = (p_2) target;
        // Wire type 2 marks length-delimited bytes.
        p_2Var.W(i, 2);
        p_2Var.P(l_2Var); }

    public final void writeMessage(int i, o1_2 o1_2Var, Object obj)
        { p_2 p_2Var = (p_2) target;
            b_2 b_2Var = (b_2) obj;
            // The message is length-delimited: first the tag, then the value b_2Var.a(o1_2Var)
            // returns as the length prefix, then the body written through this forwarder.
            p_2Var.W(i, 2);
            p_2Var.X(b_2Var.a(o1_2Var));
            o1_2Var.b(b_2Var, p_2Var.b);
        }

    // UPC-A is written as EAN-13 with a leading zero.
    public final BitMatrix encode(String str, BarcodeFormat format, int i, int i2, Map map) {
        if (format == BarcodeFormat.UPC_A) { return ((EAN13Writer) this.target).encode("0".concat(String.valueOf(str)), BarcodeFormat.EAN_13, i, i2, map); }
        // Every format except UPC-A is rejected. For example, input 12345678901 becomes
        // 012345678901 before EAN-13 encoding.
        throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(format))); }

    public AdEventForwarder(p_2 p_2Var) {
        this.kind = 21;
        j0_2.a(p_2Var, "output");
        this.target = p_2Var;
        // Back-link: the output holds this forwarder in b, which writeGroup and writeMessage pass
        // down for nested messages.
        p_2Var.b = this;
    }

    /**
     * Builds the current keyset from the KeysetBuilder target and wraps it in a handle; it is
     * synchronized on the same lock as addKey, so the two do not interleave.
     */
    public final synchronized KeysetHandle getKeysetHandle() throws GeneralSecurityException { return KeysetHandle.fromKeyset((Keyset) ((KeysetBuilder) target).a()); }

    public final synchronized boolean containsKeyId(int i) {
        // Linear scan of the builder's current key list, so with n keys each check makes up to n
        // comparisons.
        for (Iterator iterator = Collections.unmodifiableList(((Keyset) ((KeysetBuilder) target).b).getKeyList()).iterator(); iterator.hasNext();) {
            KeysetKey key = (KeysetKey) iterator.next();
            if (key.getKeyId() == i) return true;
        }
        return false; }

    /**
     * The key is created first, with an id not yet in the keyset, and then appended. Holding this
     * object's lock across both steps keeps a concurrent addKey from taking the same id. As with
     * every builder write in this class, e() is called before b is changed.
     */
    public final synchronized void addKey(KeyTemplate keyTemplate) throws GeneralSecurityException { KeysetKey newKey = newKey(KeyDataFactory.newKeyData(keyTemplate), keyTemplate.getOutputPrefixType()); a0_2 keysetBuilder = (KeysetBuilder) target; keysetBuilder.e();

        Keyset.addKey((Keyset) keysetBuilder.b, newKey); }

    /**
     * Draws ids from a0_2.a() until one is absent from the keyset, so ids stay unique within it;
     * the nested synchronized block re-enters the same lock. UNKNOWN_PREFIX is rejected only after
     * an id has been chosen.
     */
    public final KeysetKey newKey(KeyData keyData, OutputPrefixType prefixType) throws GeneralSecurityException { int i = 0; synchronized (this) { synchronized (this) { do { i = com.google.crypto.tink.internal.a0_2.a(); } while (containsKeyId(i)); }
    if (prefixType == OutputPrefixType.UNKNOWN_PREFIX) {
        throw new GeneralSecurityException("unknown output prefix type");
    }
        a0_2 keyBuilder = KeysetKey.newBuilder();
        keyBuilder.e();

        KeysetKey.setKeyData((KeysetKey) keyBuilder.b, keyData);
        keyBuilder.e();

        KeysetKey.setKeyId((KeysetKey) keyBuilder.b, i);
        // Every key made here starts ENABLED.
        KeyStatus status = KeyStatus.ENABLED;
        keyBuilder.e();

        KeysetKey.setStatus((KeysetKey) keyBuilder.b, status);
        keyBuilder.e();

        KeysetKey.setOutputPrefixType((KeysetKey) keyBuilder.b, prefixType);
        return (KeysetKey) keyBuilder.a();}
    }

    public AdEventForwarder(SideSheetBehavior sideSheetBehavior) {
        kind = 15;
        this.target = sideSheetBehavior;
    }

    /**
     * Width minus l and n, floored at 0: m = 400, l = 16 and n = 24 give 360, and l + n above m
     * gives 0.
     */
    public final int getAvailableWidth() { return Math.max(0, getWidth() - ((SideSheetBehavior) target).l - ((SideSheetBehavior) target).n); }
    public final int getWidth() { return ((SideSheetBehavior) target).m; }
}
