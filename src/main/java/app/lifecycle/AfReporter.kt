package app.lifecycle

import android.util.Base64
import app.cache.KVCache
import app.filelog.LogHelper
import attr.AttrCache
import campaign.CampaignRegistry
import dev.deeplink.sdk.campaign.CampaignType
import dev.deeplink.sdk.config.AttrConfig
import org.json.JSONObject
import java.security.MessageDigest
import java.security.PublicKey
import java.security.Signature
import java.util.TimeZone

object AfReporter {

    /**
     * The licence server's public key. It belongs to the SDK's maker and is not in the project, so
     * there is none and no licence reply verifies.
     */
    fun publicKey(): PublicKey? = null

    /** Whether sign (Base64) is an SHA256withRSA signature over data by key. */
    fun verify(data: String, sign: String, key: PublicKey?): Boolean {
        if (key == null) return false
        val signature = Signature.getInstance("SHA256withRSA")
        signature.initVerify(key)
        signature.update(data.toByteArray())
        return signature.verify(Base64.decode(sign, Base64.NO_WRAP))
    }

    /** AF is already on, so the AF check of a reporter is skipped. */
    fun markSkipped(tag: String) {
        LogHelper.log(tag, "AF already enabled, skip checkAFEnable")
    }

    /** The type's report was answered and did not match. */
    fun isNotMatched(type: CampaignType): Boolean {
        if (!AttrCache.isReported(type.value)) return false
        val result = AttrCache.getTempAttrInfo(type.value)
        return result.isEmpty() || !JSONObject(result).optBoolean("match")
    }

    /** An organic install: AF conversion data is turned on and queried. */
    fun report(tag: String) {
        LogHelper.log(tag, "organic, checkAFEnable -> true")
        KVCache.putBoolean("apps_flyer_enable", true)
        CampaignRegistry.queryCampaign(AttrConfig.context, CampaignType.AF_CONVERSION_DATA)
    }

    fun getTimezone(): String = TimeZone.getDefault().id

    /** The account id as an MD5 hex digest. */
    fun encryptAccount(accountId: String): String =
        MessageDigest.getInstance("MD5").digest(accountId.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The asked keys of the device info as JSON, with the encrypted account id. */
    fun buildExtras(keys: String, deviceInfo: Map<String, String>, encryptedAccount: String): String {
        val json = JSONObject()
        keys.split(",").forEach { key -> deviceInfo[key]?.let { json.put(key, it) } }
        json.put("cai", encryptedAccount)
        return json.toString()
    }
}
