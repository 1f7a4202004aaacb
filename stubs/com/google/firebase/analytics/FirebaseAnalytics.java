// Stand-in for Firebase Analytics' FirebaseAnalytics (com.google.firebase:firebase-analytics), which is not served
// here: it records and sends nothing.
package com.google.firebase.analytics;

public final class FirebaseAnalytics {
    public void setUserProperty(String name, String value) {
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
    }
}
