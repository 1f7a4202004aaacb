package main

import androidx.appcompat.app.AppCompatActivity

/** The app's activities' base. */
open class BaseActivity : AppCompatActivity()
