// Stand-in for the Firebase Analytics KTX extension `Firebase.analytics` (com.google.firebase:firebase-analytics-ktx),
// which is not served here: it hands out the one stand-in FirebaseAnalytics.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

private val instance = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = instance
