package app.repository;

import android.content.Context;

import app.models.AdUnlocks;
import app.models.SettingsPatch;

import crypto.KeyDecryptor;
import persistence.RecordStore;
import util.Base64Codec;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.Json;

import org.cryptonode.jncryptor.CryptorException;

/** AppSettings : application settings, saved as a patch against the defaults */
public final class AppSettings {
  
  /** Shared AppSettings instance */
  public static AppSettings DEFAULTS = new AppSettings();
  
  public boolean notifyEnabled;
  public Integer maxItems;
  public boolean darkMode;
  public int hourOffset;
  public DateTimeValue lastSync;
  public boolean wifiOnly;
  
  public boolean autoPlay;
  public boolean showThumbnails;
  public int gridColumns = 3;
  public boolean nightMode;
  public boolean openLinksInApp;
  public String iconStyle = "large_icons";
  
  public String userName;
  public String userEmail;
  public String encryptedKey;
  
  public boolean hideOnScroll;
  public String accessToken;
  public String refreshToken;
  public String serverUrl;
  public String apiKey;
  public boolean compressImages;
  
  public String clientId;
  public String deviceId;
  public String sessionId;
  public String workspace;
  
  public AdUnlocks filters;
  /** Vault screens: unlock with the PIN (else the password), or with the fingerprint. */
  public boolean usePin;
  public boolean useFingerprint;
  /** The newer version whose update screen the user chose to skip. */
  public Integer skippedVersion;
  /** The slideshow's order and end: shuffled, and starting over. */
  public boolean shuffle;
  public boolean repeat;
  /** Ads may be personalized (the about switch of the settings list). */
  public boolean personalizedAds = true;
  /** Web access: the port of the server on this device, and the code a browser must enter. */
  public Integer webAccessPort;
  public String webAccessCode;
  /** Cloud sync: the storage service's endpoint URL for both providers, in place of their own hosts; null keeps them. */
  public String storageEndpoint;
  
  /**
   * Each instance gets its own new empty entries list, so no two instances share filter entries.
   */
  public AppSettings() {
    ArrayList list = new ArrayList();
    AdUnlocks unlocks = new AdUnlocks();
    unlocks.files = list;
    filters = unlocks;
  }
  
  /**
   * Returns true if the client has all required access credentials.
   * @return Boolean
   */
  public final boolean hasAccessCredentials() {
    // Only null counts as missing; an empty string passes this check.
    return accessToken != null && refreshToken != null && serverUrl != null && apiKey != null;
  }
  
  /**
   * Attempts to decrypt the stored encryption key with the provided passphrase.
   * @param answer : String
   * @return the decrypted key, or null if none is stored or decryption fails
   */
  public final String decryptKey(String answer) {
    String key;
    KeyDecryptor decryptor;
    byte[] bytes;
    // Without a stored key, null is returned and answer is never used.
    if ((key = encryptedKey) != null) {
      try {
        decryptor = new KeyDecryptor();
        bytes = Base64Codec.decode(key);
        // A null answer throws NullPointerException here, which the catch below does not handle.
        byte[] plain = decryptor.decrypt(answer.toCharArray(), bytes);
        return StringsKt.decodeToString(plain);
      } catch (CryptorException | IllegalArgumentException e) {
        return null;
      }
    }
    return key;
  }
  
  /**
   * Returns -1 without a last sync or a delay; otherwise the time left until
   * lastSync plus the delay, or 0 once that point has passed.
   */
  public final long remainingTime() {
    DateTimeValue next, start, now;
    long delay, timeStamp;
    start = lastSync;
    if (start == null)
      return -1;
    
    // Values below 5 give no delay and so return -1; from 5 up each step adds 60, e.g. 6 gives
    // 120.
    delay = ((long)hourOffset < 5) ? 0 : (long)(hourOffset - 4) * 60;
    if (delay == 0)
      return -1;
    
    now = TimeUtils.currentTime();
    next = TimeUtils.plusSeconds(start, delay);
    // A passed point gives 0, so the result is never negative.
    if (next.isBefore(now))
      timeStamp = 0;
    else
      timeStamp = now.millisUntil(next);
    
    return timeStamp;
  }
  
  /**
   * Saves changes made to application preferences.
   * @param context : Context
   */
  public final void saveChanges(Context context) {
    SettingsPatch patch;
    AppSettings defaults, o;
    byte[] snapshot;
    Json json;
    patch = new SettingsPatch();
    // Compared against a fresh instance, not DEFAULTS, so the patch holds differences from
    // constructor values such as gridColumns 3 and iconStyle "large_icons", even if DEFAULTS was
    // changed.
    defaults = new AppSettings();
    o = this;
    
    // Check each field for changes, and add to patch if found.
    patch.notifyEnabled = o.notifyEnabled == defaults.notifyEnabled ? null : Boolean.valueOf(o.notifyEnabled);
    patch.maxItems = Intrinsics.areEqual(o.maxItems,      defaults.maxItems) ? null : o.maxItems;
    patch.darkMode = o.darkMode   == defaults.darkMode   ? null : Boolean.valueOf(o.darkMode);
    patch.hourOffset = o.hourOffset == defaults.hourOffset ? null : Integer.valueOf(o.hourOffset);
    // Not compared with the default; written whenever set, as its formatted string.
    patch.lastSync = o.lastSync != null ? o.lastSync.toIsoString() : null;
    patch.wifiOnly = o.wifiOnly == defaults.wifiOnly ? null : Boolean.valueOf(o.wifiOnly);
    patch.autoPlay = o.autoPlay       == defaults.autoPlay       ? null : Boolean.valueOf(o.autoPlay);
    patch.showThumbnails = o.showThumbnails == defaults.showThumbnails ? null : Boolean.valueOf(o.showThumbnails);
    patch.gridColumns = o.gridColumns    == defaults.gridColumns    ? null : Integer.valueOf(o.gridColumns);
    patch.nightMode = o.nightMode == defaults.nightMode ? null : Boolean.valueOf(o.nightMode);
    patch.openLinksInApp = o.openLinksInApp == defaults.openLinksInApp ? null : Boolean.valueOf(o.openLinksInApp);
    patch.iconStyle = Intrinsics.areEqual(o.iconStyle, defaults.iconStyle) ? null : o.iconStyle;
    patch.userName = Intrinsics.areEqual( o.userName, defaults.userName) ?  null :  o.userName;
    patch.userEmail = Intrinsics.areEqual(o.userEmail, defaults.userEmail) ? null : o.userEmail;
    patch.encryptedKey = Intrinsics.areEqual(o.encryptedKey, defaults.encryptedKey) ? null : o.encryptedKey;
    patch.hideOnScroll = o.hideOnScroll == defaults.hideOnScroll ? null : Boolean.valueOf(o.hideOnScroll);
    patch.accessToken = Intrinsics.areEqual(o.accessToken,  defaults.accessToken ) ? null : o.accessToken ;
    patch.refreshToken = Intrinsics.areEqual(o.refreshToken, defaults.refreshToken) ? null : o.refreshToken;
    patch.serverUrl = Intrinsics.areEqual(o.serverUrl, defaults.serverUrl ) ? null : o.serverUrl;
    patch.apiKey = Intrinsics.areEqual( o.apiKey,  defaults.apiKey) ?  null :  o.apiKey;
    patch.compressImages = o.compressImages == defaults.compressImages ? null : Boolean.valueOf(o.compressImages);
    patch.clientId = Intrinsics.areEqual( o.clientId,  defaults.clientId) ?  null :  o.clientId;
    patch.deviceId = Intrinsics.areEqual( o.deviceId,  defaults.deviceId) ?  null :  o.deviceId;
    patch.sessionId = Intrinsics.areEqual(o.sessionId, defaults.sessionId) ? null : o.sessionId;
    patch.workspace = Intrinsics.areEqual(o.workspace, defaults.workspace) ? null : o.workspace;
    patch.filters = Intrinsics.areEqual(o.filters,   defaults.filters  ) ? null : o.filters;
    patch.usePin = o.usePin == defaults.usePin ? null : Boolean.valueOf(o.usePin);
    patch.useFingerprint = o.useFingerprint == defaults.useFingerprint ? null : Boolean.valueOf(o.useFingerprint);
    patch.skippedVersion = o.skippedVersion;
    patch.shuffle = o.shuffle == defaults.shuffle ? null : Boolean.valueOf(o.shuffle);
    patch.repeat = o.repeat == defaults.repeat ? null : Boolean.valueOf(o.repeat);
    patch.personalizedAds = o.personalizedAds == defaults.personalizedAds ? null : Boolean.valueOf(o.personalizedAds);
    patch.webAccessPort = Intrinsics.areEqual(o.webAccessPort, defaults.webAccessPort) ? null : o.webAccessPort;
    patch.webAccessCode = Intrinsics.areEqual(o.webAccessCode, defaults.webAccessCode) ? null : o.webAccessCode;
    patch.storageEndpoint = Intrinsics.areEqual(o.storageEndpoint, defaults.storageEndpoint) ? null : o.storageEndpoint;
    
    // Serialize the patch and store it under "settings" with the current time.
    json = JsonHolder.json;
    snapshot = json.encodeToString(SettingsPatch.Companion.serializer(), patch).getBytes(Charsets.UTF_8);
    DateTimeValue timeStamp = TimeUtils.currentTime();
    String dispatchTime = timeStamp.toIsoString();
    // Each save stores a full patch against the defaults under "settings", stamped with the save
    // time.
    RecordStore.store(context, new DataRecord(snapshot, "settings", dispatchTime));
    
  }
  
  /** Makes DEFAULTS the defaults with the patch that saveChanges stored, if any. */
  public static void load(Context context) {
    byte[] stored = RecordStore.load(context, "settings");
    AppSettings o = new AppSettings();
    if (stored != null) {
      SettingsPatch patch = JsonHolder.json.decodeFromString(SettingsPatch.Companion.serializer(), new String(stored, Charsets.UTF_8));
      if (patch.notifyEnabled != null) o.notifyEnabled = patch.notifyEnabled;
      if (patch.maxItems != null) o.maxItems = patch.maxItems;
      if (patch.darkMode != null) o.darkMode = patch.darkMode;
      if (patch.hourOffset != null) o.hourOffset = patch.hourOffset;
      if (patch.lastSync != null) o.lastSync = TimeUtils.parse(patch.lastSync);
      if (patch.wifiOnly != null) o.wifiOnly = patch.wifiOnly;
      if (patch.autoPlay != null) o.autoPlay = patch.autoPlay;
      if (patch.showThumbnails != null) o.showThumbnails = patch.showThumbnails;
      if (patch.gridColumns != null) o.gridColumns = patch.gridColumns;
      if (patch.nightMode != null) o.nightMode = patch.nightMode;
      if (patch.openLinksInApp != null) o.openLinksInApp = patch.openLinksInApp;
      if (patch.iconStyle != null) o.iconStyle = patch.iconStyle;
      o.userName = patch.userName;
      o.userEmail = patch.userEmail;
      o.encryptedKey = patch.encryptedKey;
      if (patch.hideOnScroll != null) o.hideOnScroll = patch.hideOnScroll;
      o.accessToken = patch.accessToken;
      o.refreshToken = patch.refreshToken;
      o.serverUrl = patch.serverUrl;
      o.apiKey = patch.apiKey;
      if (patch.compressImages != null) o.compressImages = patch.compressImages;
      o.clientId = patch.clientId;
      o.deviceId = patch.deviceId;
      o.sessionId = patch.sessionId;
      o.workspace = patch.workspace;
      if (patch.filters != null) o.filters = patch.filters;
      if (patch.usePin != null) o.usePin = patch.usePin;
      if (patch.useFingerprint != null) o.useFingerprint = patch.useFingerprint;
      o.skippedVersion = patch.skippedVersion;
      if (patch.shuffle != null) o.shuffle = patch.shuffle;
      if (patch.repeat != null) o.repeat = patch.repeat;
      if (patch.personalizedAds != null) o.personalizedAds = patch.personalizedAds;
      o.webAccessPort = patch.webAccessPort;
      o.webAccessCode = patch.webAccessCode;
      o.storageEndpoint = patch.storageEndpoint;
    }
    DEFAULTS = o;
  }

  public final boolean hasServerConfig() {
    // Like hasAccessCredentials, only null counts as missing.
    return clientId != null && deviceId != null && sessionId != null && workspace != null;
  }
}
