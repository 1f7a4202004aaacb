// R8's name of an AppCompat member (androidx.appcompat.app.ActionBar.setDisplayHomeAsUpEnabled), as
// AppShareActivity calls it; it hands the call to the real member.
package com.gardanex

import androidx.appcompat.app.ActionBar

fun ActionBar.H(showHomeAsUp: Boolean) = setDisplayHomeAsUpEnabled(showHomeAsUp)
