/*
 * Builds the welcome screen: a drawer layout that holds a header, a tabbed pager and a navigation
 * drawer. onCreateView inflates the layout, checks each required child and keeps four of them in a
 * binding that lives until onDestroyView. onViewCreated then wires everything in order. It records
 * the first launch, starts ads, attaches the pager tabs, replaces the three daily verse schedules,
 * may show a rate prompt, restores the theme switch, handles drawer items and loads verse display
 * settings into VerseSelection. Settings live in three separate preference files, so a key written
 * to one is never seen through another.
 */
package com.obtarel.masaaibible

import app.ads2.AdManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import androidx.work.WorkManager
import alerts.TimeOfDay
import com.obtarel.masaaibible.trivia.data.database.BibleTriviaDatabase
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import app.ui.WelcomeLoader
import app.chapters.VerseSelection
import app.ui.OnboardingPagerAdapter
import app.ui.WelcomeViewModelProvider
import trivia.TriviaVerseViewModel
import views.ItemCardBinding
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import app.dispatch.ActionDispatcher
import app.dispatch2.ActionDispatcher as TabConfigurator

class WelcomeFragment : Fragment() {

    /**
     * Parsed once per fragment instance and opened by the drawer's privacy policy item through an
     * implicit view intent.
     */
    private val privacyPolicyUri: Uri = Uri.parse("https://bibleapp.example/privacy-policy.html")
    /**
     * Target of the drawer's website item.
     */
    private val websiteUri: Uri = Uri.parse("https://bibleapp.example")
    /**
     * Created and initialised anew each time the view is created in onViewCreated.
     */
    private lateinit var scheduler: AdManager

    private lateinit var drawerLayout: DrawerLayout
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! read in onViewCreated
     * relies on that window.
     */
    private var binding: ItemCardBinding? = null
    private lateinit var navigationView: NavigationView
    /**
     * Scoped to the host activity, so this instance and its firstTime flag outlive recreation of
     * this fragment's view and are shared with other fragments of that activity. The object from
     * ActionDispatcher must be a ViewModelProvider.Factory, or the cast throws on first access.
     */
    internal val viewModel: TriviaVerseViewModel by activityViewModels {
        ActionDispatcher(this, 21)() as ViewModelProvider.Factory
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the fragment manager adds the returned root to container
        // itself.
        val view = inflater.inflate(R.layout.fragment_welcome, container, false)
        // Every required child view must be present, otherwise report the first missing one
        var missingId = R.id.headerImage
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.headerImage) != null) {
            missingId = R.id.headerTitle
            if (ViewBindings.findChildViewById<TextView>(view, R.id.headerTitle) != null) {
                // The root itself must be a DrawerLayout; otherwise the cast throws
                // ClassCastException before the remaining children are checked.
                val root = view as DrawerLayout
                missingId = R.id.menuIcon
                val menuIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.menuIcon)
                if (menuIcon != null) {
                    missingId = R.id.navView
                    if (ViewBindings.findChildViewById<NavigationView>(view, R.id.navView) != null) {
                        missingId = R.id.logoImage
                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.logoImage) != null) {
                            missingId = R.id.tabLayout
                            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
                            if (tabLayout != null) {
                                missingId = R.id.topBar
                                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.topBar) != null) {
                                    missingId = R.id.viewPager
                                    val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
                                    if (viewPager != null) {
                                        // Only the four views used later are kept; the other
                                        // checked views only have to exist.
                                        binding = ItemCardBinding(root, menuIcon, tabLayout, viewPager)
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the ID set just before the failed lookup. For example, if headerImage
        // and headerTitle exist but menuIcon does not, the message names menuIcon.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Drops the view references so a destroyed view hierarchy is not kept while the fragment
        // itself lives on, as it does on the back stack.
        binding = null
        super.onDestroyView()
    }

    @SuppressLint("ScheduleExactAlarm")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        drawerLayout = view.findViewById(R.id.drawer_layout)
        navigationView = view.findViewById(R.id.navView)

        // Runs in the fragment's lifecycle scope, so it is cancelled when the fragment is
        // destroyed, not when only its view is.
        lifecycleScope.launch { viewModel.loadData() }

        // --- First Run Tracking ---
        val sharedPreferences: SharedPreferences =
            requireContext().getSharedPreferences("com.example.goodnewbible", Context.MODE_PRIVATE)
        // Stamped only on the very first run. commit writes synchronously, and the rate prompt
        // below counts its first five days from this value.
        if (!sharedPreferences.contains("first_open")) {
            with(sharedPreferences.edit()) {
                putLong("first_open", System.currentTimeMillis())
                commit()
            }
        }

        val context = requireContext()
        scheduler = AdManager(context)
        scheduler.initializeAds()

        // --- ViewPager + Tabs ---
        val tabLayout = binding!!.tabLayout
        val viewPager = binding!!.viewPager
        // The adapter has to be set before the mediator attaches, because attach reads the page
        // count to create the tabs.
        viewPager.adapter = OnboardingPagerAdapter(this)

        // One tab per page, labelled by the tab configurer's Welcome branch (help, _for).
        TabLayoutMediator(tabLayout, viewPager, TabConfigurator(this, 21)).attach()


        val context1 = requireContext()
        val workManager = WorkManager.getInstance(context1)

        // Cancel previously scheduled verse work
        TimeOfDay.entries.forEach { time ->
            val workName = "${time.name}_verse_work"
            // Each entry's work name is its enum name plus _verse_work, such as
            // MORNING_verse_work. Cancelling does nothing when no such work exists.
            workManager.cancelUniqueWork(workName)
        }

        // Then, schedule new work
        val context2 = requireContext()

        // Runs on every view creation, so each return to this screen cancels and re-creates these
        // schedules.
        WelcomeLoader.scheduleNotification(context2, TimeOfDay.MORNING)
        WelcomeLoader.scheduleNotification(context2, TimeOfDay.AFTERNOON)
        WelcomeLoader.scheduleNotification(context2, TimeOfDay.NIGHT)

        // --- Rate App Prompt ---
        val prefs = requireContext().getSharedPreferences("com.example.goodnewbible", Context.MODE_PRIVATE)
        val rateApp = prefs.getBoolean("rateApp", false)
        if (!rateApp) {
            val lastPromptTime = prefs.getLong("last_prompt", 0)
            val firstOpenTime = prefs.getLong("first_open", 0)
            val now = System.currentTimeMillis()

            // With no earlier refusal, the five days count from first_open; otherwise they count
            // from the last refusal. 5*24*60*60*1000 is 432,000,000 ms, which fits in Int.
            // Example: first open on day 0 gives no prompt on day 4 and a prompt on day 5. After
            // Not now on day 6, the prompt returns from day 11.
            val shouldShowPrompt = if (lastPromptTime == 0L) {
                (now - firstOpenTime) >= 5 * 24 * 60 * 60 * 1000
            } else {
                (now - lastPromptTime) >= 5 * 24 * 60 * 60 * 1000
            }

            if (shouldShowPrompt) {
                // Shadows the outer prefs with the same file; the button lambdas below capture
                // this one.
                val prefs = requireContext().getSharedPreferences("com.example.goodnewbible", Context.MODE_PRIVATE)
                val alert = AlertDialog.Builder(requireContext())
                alert.setTitle(getString(R.string.ratetitle))
                alert.setMessage(getString(R.string.ratemsg))
                // Marks the app as rated even when nothing can open the store link, so the prompt
                // never returns after this button.
                alert.setPositiveButton(getString(R.string.rateyes)) { _, _ ->
                    val pm = requireContext().packageManager
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = "https://play.google.com/store/apps/details?id=com.example.goodnewbible".toUri()
                    // The resolveActivity check prevents ActivityNotFoundException when no app
                    // handles the link.
                    if (intent.resolveActivity(pm) != null) startActivity(intent)
                    prefs.edit {
                        putBoolean("rateApp", true)
                    }
                }
                // Refusing restarts the five-day wait from this moment.
                alert.setNegativeButton(getString(R.string.rateno)) { _, _ ->
                    prefs.edit {
                        putLong("last_prompt", System.currentTimeMillis())
                    }
                }
                // Back presses and outside touches cannot dismiss it, so the prompt ends only
                // through one of the two buttons, and each of them writes its own flag.
                alert.setCancelable(false)
                alert.show()
            }
        }

        // Tapping the menu icon only shows a toast; it does not open the drawer.
        binding!!.menuIcon.setOnClickListener {
            Toast.makeText(requireContext(),"Navis.", Toast.LENGTH_LONG).show()

        }
        val navMenu: Menu = navigationView.menu
        val themeSwitchItem = navMenu.findItem(R.id.themeSwitch)
        val themeSwitch: MaterialSwitch? = themeSwitchItem.actionView?.findViewById(R.id.theme_switch)

        // Checked only for MODE_NIGHT_YES. The follow-system default and MODE_NIGHT_NO both show
        // unchecked, even when the system itself is dark.
        themeSwitch?.isChecked = context.getSharedPreferences(
            "app_prefs",
            Context.MODE_PRIVATE
        ).getInt("app_theme", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) == AppCompatDelegate.MODE_NIGHT_YES

        // themeSwitch!! throws when the item's action view has no theme_switch; after this line
        // the switch is non-null by smart cast.
        themeSwitchItem.title = if (themeSwitch!!.isChecked) getString(R.string.darkmode) else getString(R.string.lightmode)

        // Stores only YES or NO, so after the first toggle the app stops following the system
        // setting. setDefaultNightMode runs after the write and may recreate the activity, which
        // runs this setup again with the saved value.
        themeSwitch.setOnCheckedChangeListener { _, isChecked ->
            requireContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit {
                putInt("app_theme", if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
            }
            themeSwitchItem.title = if (isChecked) getString(R.string.darkmode) else getString(R.string.lightmode)
            AppCompatDelegate.setDefaultNightMode(
                if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            )
        }

        // Navigation item click listener
        navigationView.setNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                // Resolves the two view IDs by name at runtime. getIdentifier returns 0 for an
                // unknown name, findViewById then finds nothing, and the safe call skips that
                // view. The views are hidden only while the activity-scoped firstTime flag is
                // still true.
                R.id.open_welcomeframent -> {
                    val rootView = view
                    val packageName = requireContext().packageName
                    val homeLayoutId = requireContext().resources.getIdentifier(
                        "home_layout_img",
                        "id",
                        packageName
                    )
                    if (viewModel.firstTime) {
                        rootView.findViewById<ImageView>(
                            homeLayoutId
                        )?.isVisible = false
                        rootView.findViewById<View>(
                            requireContext().resources.getIdentifier(
                                "page_nav",
                                "id",
                                packageName
                            )
                        )?.isVisible = false
                        viewModel.firstTime = false
                    }
                }

                R.id.InternetBible -> openUrl("https://scripture.example", menuItem)
                R.id.WriteReview -> openUrl(
                    "https://play.google.com/store/apps/details?id=com.example.goodnewbible",
                    menuItem
                )

                // Sends the store link through the share chooser instead of opening it.
                R.id.ShareApp -> shareApp(
                    requireContext(),
                    "https://play.google.com/store/apps/details?id=com.example.goodnewbible"
                )
                R.id.PrivacyPolicy -> {
                    val intent = Intent(Intent.ACTION_VIEW, privacyPolicyUri)
                    requireContext().startActivity(intent)
                }
                R.id.How_to_use_app -> openUrl("https://bibleapp.example", menuItem)
                R.id.Share_Verses -> openUrl("https://scripture.example", menuItem)
                R.id.Verses_Pad -> openUrl("https://scripture.example", menuItem)
                R.id.Our_Web_Site ->{
                    val intent = Intent(Intent.ACTION_VIEW, websiteUri)
                    requireContext().startActivity(intent)
                }
            }
            // Every item, matched or not, closes the drawer; returning true marks the item as
            // selected.
            drawerLayout.closeDrawer(GravityCompat.START)
            true
        }



        val sharedPreferences2 =
            requireActivity().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        // Copied into VerseSelection's shared fields from the AppPrefs file. The defaults are
        // option 3, text size 22 converted to Float, and typeface number 7.
        VerseSelection.showOption = sharedPreferences2.getInt("showOption", 3)
        VerseSelection.textSize = sharedPreferences2.getInt("textSize", 22).toFloat()
        VerseSelection.typefaceNo = sharedPreferences2.getInt("typefaceno", 7)
        // Numbers 1 to 13 load a bundled font asset and 14 to 18 pick a platform typeface.
        // Branches match by value, so listing 12 before 11 changes nothing. The default 7 gives
        // NunitoSans-SemiBold. A value of 0, any negative or anything above 18 falls back to the
        // same italic font as 13. createFromAsset throws if the named asset is not bundled.
        VerseSelection.typeface = when (VerseSelection.typefaceNo) {
            1 -> Typeface.createFromAsset(
                requireContext().assets,
                "fonts/ACaslonPro-Semibold.otf"
            )

            2 -> Typeface.createFromAsset(
                requireContext().assets,
                "fonts/CarterOne-Regular.ttf"
            )

            3 -> Typeface.createFromAsset(
                requireContext().assets,
                "fonts/EBGaramond-Bold.ttf"
            )

            4 -> Typeface.createFromAsset(
                requireContext().assets,
                "fonts/GenBkBasI.ttf"
            )

            5 -> Typeface.createFromAsset(
                requireContext().assets,
                "fonts/GentiumBasic-Bold.ttf"
            )

            6 -> Typeface.createFromAsset(
                requireContext().assets,
                "fonts/NunitoSans-ExtraBold.ttf"
            )

            7 -> Typeface.createFromAsset(
                requireContext().assets,
                "fonts/NunitoSans-SemiBold.ttf"
            )

            8 -> Typeface.createFromAsset(
                requireContext().assets,
                "fonts/OpenSans-ExtraBold.ttf"
            )

            9 -> Typeface.createFromAsset(
                requireContext().assets,
                "fonts/OpenSans-SemiBold.ttf"
            )

            10 -> Typeface.createFromAsset(
                requireContext().assets,
                "fonts/Roboto-Medium.ttf"
            )

            12 -> Typeface.createFromAsset(
                requireContext().assets,
                "fonts/sanfranciscodisplay-medium-webfont.ttf"
            )

            11 -> Typeface.createFromAsset(
                requireContext().assets,
                "fonts/sanfranciscodisplay-light-webfont.ttf"
            )

            13 -> Typeface.createFromAsset(
                requireContext().assets,
                "fonts/SourceSansPro-Italic.ttf"
            )

            14 -> Typeface.DEFAULT
            15 -> Typeface.DEFAULT_BOLD
            16 -> Typeface.MONOSPACE
            17 -> Typeface.SANS_SERIF
            18 -> Typeface.SERIF
            else -> Typeface.createFromAsset(
                requireContext().assets,
                "fonts/SourceSansPro-Italic.ttf"
            )
        }

        // Tied to viewLifecycleOwner, so the callback is removed along with the view, and a
        // recreated view adds exactly one new callback.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.closeDrawer(GravityCompat.START)
                    } else {
                        // Finishes the whole activity rather than popping any back stack.
                        requireActivity().finish()
                    }
                }
            }
        )

    }

    /** A link item of the drawer: opens [url] in the browser. */
    private fun openUrl(url: String, item: MenuItem) {
        startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
    }

    /** The drawer's share item: sends the store link of the app through the share sheet. */
    private fun shareApp(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // The text is the share_app_text resource with url filled in as its format argument.
            putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text, url))
        }
        // A null chooser title leaves the system's default title in place.
        context.startActivity(Intent.createChooser(intent, null))
    }
}
