package app.models

import kotlinx.serialization.Serializable

/** App settings that differ from the defaults; a null field keeps the default. */
@Serializable
data class SettingsPatch(
    @JvmField var notifyEnabled: Boolean? = null,
    @JvmField var maxItems: Int? = null,
    @JvmField var darkMode: Boolean? = null,
    @JvmField var hourOffset: Int? = null,
    @JvmField var lastSync: String? = null,
    @JvmField var wifiOnly: Boolean? = null,
    @JvmField var autoPlay: Boolean? = null,
    @JvmField var showThumbnails: Boolean? = null,
    @JvmField var gridColumns: Int? = null,
    @JvmField var nightMode: Boolean? = null,
    @JvmField var openLinksInApp: Boolean? = null,
    @JvmField var iconStyle: String? = null,
    @JvmField var userName: String? = null,
    @JvmField var userEmail: String? = null,
    @JvmField var encryptedKey: String? = null,
    @JvmField var hideOnScroll: Boolean? = null,
    @JvmField var accessToken: String? = null,
    @JvmField var refreshToken: String? = null,
    @JvmField var serverUrl: String? = null,
    @JvmField var apiKey: String? = null,
    @JvmField var compressImages: Boolean? = null,
    @JvmField var clientId: String? = null,
    @JvmField var deviceId: String? = null,
    @JvmField var sessionId: String? = null,
    @JvmField var workspace: String? = null,
    @JvmField @Serializable(with = AdUnlocksSerializer::class) var filters: AdUnlocks? = null,
    @JvmField var usePin: Boolean? = null,
    @JvmField var useFingerprint: Boolean? = null,
    @JvmField var skippedVersion: Int? = null,
    @JvmField var shuffle: Boolean? = null,
    @JvmField var repeat: Boolean? = null,
    @JvmField var personalizedAds: Boolean? = null,
    @JvmField var webAccessPort: Int? = null,
    @JvmField var webAccessCode: String? = null,
    @JvmField var storageEndpoint: String? = null,
)
