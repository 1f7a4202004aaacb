package importing

/** AppShareActivity's base: the app's activities' base. */
typealias ImportActivity = main.BaseActivity
