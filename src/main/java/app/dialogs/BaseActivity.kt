package app.dialogs

import androidx.appcompat.app.AppCompatActivity

/**
 * The AppCompat activity that the app's screens extend.
 */
abstract class BaseActivity : AppCompatActivity()
