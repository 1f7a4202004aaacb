/*
 * Eagerly built holder of app-wide objects, created once as INSTANCE when the class initialises.
 * The constructor builds each object with fixed arguments and stores it in a public final field.
 * None of them receives another as an argument, so construction order carries no dependency. The
 * only runtime choice is the font request worker, which depends on the device API level.
 */
package app.di;

import strings.StringResources;

import fontrequest.FontRequestWorker;

import app.analytics.DummyMediaDrm;

import dates.DateComparator;

import json.JsonHolder;

import android.os.Build;

import com.google.android.gms.internal.ads.A7_2;
import com.google.android.gms.internal.ads.E4_2;
import com.google.android.gms.internal.ads.Oi;
import com.google.android.gms.internal.ads.S5_2;
import com.google.android.gms.internal.ads.Zc;
import com.google.android.gms.internal.ads.du;
import com.google.android.gms.internal.ads.ee;
import com.google.android.gms.internal.ads.hu;
import com.google.android.gms.internal.ads.sd;

import views.PreferenceStore;

import platform.AnalyticsConfig;
import platform.FontRequestWorkerApi26;
import platform.FontRequestWorkerApi28;
import platform.FontRequestWorkerApi30;

import threading.MainThreadHolder;

import recycler.ThreadPolicy;

import imaging.ImageLoader;

import timing.ClockSource;

import config.RemoteConfig;

public final class AppContainer {
  /**
   * Built during class initialisation, so the first access to AppContainer pays for every field.
   * The constructor is public, so other instances can exist, each with its own fresh objects.
   */
  public static final AppContainer INSTANCE = new AppContainer();
  public final StringResources primaryCache;
  public final StringResources secondaryCache;
  public final MainThreadHolder mainThreadHolder;
  public final A7_2 networkStatus;
  public final FontRequestWorker fontRequestWorker;

  public final DateComparator settingsStore;
  public final sd sessionTracker;

  public final AnalyticsConfig analyticsConfig;
  public final S5_2 eventReporter;

  public final ImageLoader imageLoader;

  public final ThreadPolicy threadPolicy;

  public final com.google.android.gms.internal.ads.j mediaDecoder;

  public final PreferenceStore prefsRepository;

  public final E4_2 adRequestFactory;

  public final A7_2 consentState;
  public final ClockSource clockSource;
  public final hu uiBridge;
  public final JsonHolder lifecycleTracker;
  public final DummyMediaDrm eventSettingsProvider;

  public final A7_2 userSession;
  public final RemoteConfig remoteConfig;
  public final Oi crashReporter;
  public final Zc permissionHelper;
  public final du mediaCatalog;
  public final ee pushRegistry;
  public final A7_2 networkClient;

  public AppContainer() {
    // The two StringResources fields are separate instances, built with 15 and 16 respectively.
    StringResources primary = new StringResources(15);
    this.primaryCache = primary;
    StringResources secondary = new StringResources(16);
    this.secondaryCache = secondary;
    MainThreadHolder threadHolder = new MainThreadHolder();
    this.mainThreadHolder = threadHolder;
    // A7_2 backs four fields (networkStatus, consentState, userSession and networkClient), each a
    // distinct instance built with its own int: 23, 16, 8 and 18.
    A7_2 status = new A7_2(23);
    this.networkStatus = status;
    int sdkVersion = Build.VERSION.SDK_INT;
    // Pick the worker variant that matches the running API level.
    FontRequestWorker worker;
    // API 30 and up gets the Api30 variant, 28 and 29 the Api28 one, 26 and 27 the Api26 one, and
    // anything older the base worker built with 0. A device on API 29, for example, gets
    // FontRequestWorkerApi28.
    if (sdkVersion >= Build.VERSION_CODES.R) {
      worker = new FontRequestWorkerApi30();
    } else if (sdkVersion >= Build.VERSION_CODES.P) {
      worker = new FontRequestWorkerApi28();
    } else if (sdkVersion >= Build.VERSION_CODES.O) {
      worker = new FontRequestWorkerApi26();
    } else {
      worker = new FontRequestWorker(0);
    }

    this.fontRequestWorker = worker;
    DateComparator comparator = new DateComparator(5);
    this.settingsStore = comparator;
    sd tracker = new sd();
    this.sessionTracker = tracker;
    AnalyticsConfig analytics = new AnalyticsConfig();
    // Analytics starts switched off, with its ratio at 1.0.
    analytics.enabled = false;
    analytics.ratio = 1.0F;
    this.analyticsConfig = analytics;
    S5_2 reporter = new S5_2(0);
    this.eventReporter = reporter;
    ImageLoader loader = ImageLoader.DEFAULT;
    this.imageLoader = loader;
    ThreadPolicy policy = new ThreadPolicy(9);
    // The timeout is set explicitly to 0 milliseconds right after construction.
    policy.timeoutMillis = 0L;
    this.threadPolicy = policy;
    com.google.android.gms.internal.ads.j decoder = new com.google.android.gms.internal.ads.j(29);
    this.mediaDecoder = decoder;
    PreferenceStore prefs = new PreferenceStore(2);
    this.prefsRepository = prefs;
    E4_2 requests = new E4_2(18);
    this.adRequestFactory = requests;
    A7_2 consent = new A7_2(16);
    this.consentState = consent;
    ClockSource clock = new ClockSource(11);
    this.clockSource = clock;
    JsonHolder jsonHolder = new JsonHolder();
    // Every holder field is set to null or false right after construction, so it starts empty
    // whatever its constructor leaves.
    jsonHolder.cachedValue = null;
    jsonHolder.enabled = false;
    jsonHolder.label = null;
    jsonHolder.pendingValue = null;
    jsonHolder.tag = null;
    this.lifecycleTracker = jsonHolder;
    hu bridge = new hu();
    this.uiBridge = bridge;
    DummyMediaDrm provider = new DummyMediaDrm(16);
    this.eventSettingsProvider = provider;
    A7_2 session = new A7_2(8);
    this.userSession = session;
    RemoteConfig remote = new RemoteConfig(1);
    this.remoteConfig = remote;
    Oi crash = new Oi(19);
    this.crashReporter = crash;
    Zc permissions = new Zc();
    this.permissionHelper = permissions;
    du catalog = new du();
    this.mediaCatalog = catalog;
    ee push = new ee();
    this.pushRegistry = push;
    A7_2 client = new A7_2(18);
    this.networkClient = client;
  }
}
