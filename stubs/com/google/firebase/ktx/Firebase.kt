// Stand-in for Firebase's KTX entry object `Firebase` (com.google.firebase:firebase-common-ktx), which is not served
// here: it only carries the extension properties.
package com.google.firebase.ktx

object Firebase
