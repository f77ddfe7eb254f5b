/*
 * Sets up the main screen: view binding, edge-to-edge insets, the navigation host and an action
 * bar that is wired to navigation and then hidden. On creation it offers a notification permission
 * dialog when notifications are off and the stored last-shown day is earlier than the current one,
 * then starts an ad-consent update and initialises mobile ads if consent already allows it.
 * Intents that ask for a chapter go through handleNavigationIntent, reached from onCreate for a
 * fresh launch and from onNewIntent for later ones. The system's permission answer comes back
 * through onRequestPermissionsResult, matched by notificationRequestCode.
 */
package com.obtarel.masaaibible

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import app.chapters.VerseSelection
import app.compat.InsetsListener
import app.ui.ActionClickListener
import app.ui.BaseActivity
import app.ui.ConsentInfoListener
import com.obtarel.masaaibible.databinding.ActivityMainBinding
import com.google.android.gms.ads.MobileAds
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean

class MainActivity : BaseActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController
    /**
     * Results carrying any other request code pass through untouched, so this must equal the code
     * given when the permission was requested.
     */
    val notificationRequestCode = 1
    private val prefsName = "notification_prefs"
    val lastPermissionDialogKey = "last_permission_dialog_shown"
    val permissionGrantedKey = "permission_granted"
    lateinit var consentInformation: ConsentInformation
    /**
     * Guards MobileAds.initialize so that this instance calls it at most once; it is public, so
     * code outside onCreate can read or set the same flag.
     */
    val adsInitialized = AtomicBoolean(false)
    @JvmField val logTag = " MainActivity"

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == notificationRequestCode) {
            // Only the first result is read; an empty array, which the system delivers when the
            // request is interrupted, counts as a denial and shows the hint toast.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("Notification", "Pemission granted")
            } else {
                Toast.makeText(this@MainActivity, getString(R.string.permission_denied_hint), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun handleNavigationIntent(intent: Intent?) {
        intent?.let {
            // Nothing happens unless this flag is true, so ordinary launch intents pass straight
            // through.
            if (it.getBooleanExtra("navigateToVerses", false)) {
                // Despite its name this holds the book number; -1 marks a missing extra and blocks
                // the navigation below.
                val bookName = it.getIntExtra("bookNumber", -1)
                val realBookName = it.getStringExtra("bookName")
                val chapterNo = it.getIntExtra("chapter", -1)
                // Read as text; null falls back to 1 below, and a first part that is not a number
                // makes toInt throw NumberFormatException.
                val verseNo = it.getStringExtra("verse")

                // A verse range such as "3-5" selects its first verse
                VerseSelection.selected =
                    (verseNo ?: "1").split("-")[0].toInt()

                // The verse selection is already set when this check runs, so an intent with a
                // verse but no book or chapter still changes it without navigating.
                if (bookName != -1 && realBookName != null && chapterNo != -1 ) {

                    val navHostFragment =
                        supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
                    val pNavController = navHostFragment.navController
                    // The bundle keys differ from the intent's: the book number travels as
                    // "bookName" and the display name as "realName".
                    val bundle = bundleOf(
                        "bookName" to bookName,
                        "chapter" to chapterNo,
                        "realName" to realBookName

                    )
                    pNavController.navigate(R.id.navigation_chapters, bundle, null)
                }
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()


        // Inflate the layout using view binding
        binding = ActivityMainBinding.inflate(layoutInflater)
        // Set the content view to the root view from binding
        setContentView(binding.root)
        val contentView = findViewById<View>(R.id.main)

        // InsetsListener receives the window insets for the root view; with edge-to-edge enabled,
        // content would otherwise draw under the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(contentView,InsetsListener())
        val navHostFrag = supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        setSupportActionBar(binding.toolbar)
        // Covers the launch intent, once: a recreated activity restores its back stack instead.
        // Intents delivered to an existing instance arrive through onNewIntent.
        if (savedInstanceState == null) handleNavigationIntent(intent)
        // Check if it's time to show the permission dialog
        val prefs = getSharedPreferences(prefsName, MODE_PRIVATE)
        val lastShown = prefs.getLong(lastPermissionDialogKey, 0L)
        val currentTime = System.currentTimeMillis()
        // Equals 86,400,000 ms, and dividing epoch millis by it gives whole UTC days, so the day
        // turns at UTC midnight, not local midnight. Example: a lastShown of 0 (never stored)
        // gives day 0, which is earlier than any current day, so a first launch qualifies.
        val oneDayMillis = 24 * 60 * 60 * 1000L

        // Compute the current day number and the day the permission dialog was last shown
        val userDate = currentTime / oneDayMillis
        val lastDate = lastShown / oneDayMillis

        // Determine permission state
        val permissionEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            NotificationManagerCompat.from(this).areNotificationsEnabled()
        }

        // If we should show and permission not enabled
        if (!permissionEnabled && (lastDate < userDate)) {
            val dialogView = layoutInflater.inflate(R.layout.permission_dialog, null)
            val dialog = MaterialAlertDialogBuilder(this)
                .setView(dialogView)
                .setCancelable(true)
                .create()
            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            val prefs = getSharedPreferences(prefsName, MODE_PRIVATE)
            // Both buttons get the same listener class with the same prefs and dialog; they differ
            // only in the last argument.
            dialogView.findViewById<Button>(R.id.continue_push_note).setOnClickListener(
                ActionClickListener(
                    prefs,
                    dialog,
                    this,1
                )
            )
            dialogView.findViewById<Button>(R.id.dismiss_push_note).setOnClickListener(
                ActionClickListener(
                    prefs,
                    dialog,
                    this,0
                )
            )

            dialog.show()
        }


        // setupActionBarWithNavController links the bar to destination changes even though the bar
        // is hidden on the next line.
        navController = navHostFrag.navController
        // AppBar Configuration
        val appBarConfiguration = AppBarConfiguration(navController.graph)
        setupActionBarWithNavController(navController, appBarConfiguration)
        supportActionBar?.hide()


        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // The update runs asynchronously, and the same listener class is passed for both the
        // success and the failure callback.
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            ConsentInfoListener(this),
            ConsentInfoListener(this)
        )
        // Checked right after the request is sent, so it reflects consent stored in an earlier
        // session; on a first launch it can be false here.
        if(consentInformation.canRequestAds()) {
            if(!adsInitialized.get()){
                // Set before initialize, so a second pass through this code in the same instance
                // skips the call.
                adsInitialized.set(true)
                MobileAds.initialize(this)
            }
        }

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Handled without the savedInstanceState guard because each delivered intent is a new
        // request; setIntent is not called, so getIntent still returns the launch intent.
        handleNavigationIntent(intent)
    }

    /** The trivia home's site button: the app's web site (as the drawer's web-site item). */
    fun openSite() = startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://bibleapp.example")))

    companion object {
        const val DEFAULT_FLAGS = 0
    }

}
