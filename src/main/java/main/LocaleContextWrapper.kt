package main

import android.content.Context
import android.content.ContextWrapper

/** The activity's base context, carrying its fixed locale. */
class LocaleContextWrapper(base: Context) : ContextWrapper(base)
