/*
 * Builds the prayer screen. onCreateView inflates the layout, checks its required views and keeps
 * the used ones in a ScreenBinding, which onDestroyView drops. onViewCreated then sets up the ad
 * manager. It enables or disables the confirm button by comparing the stored last prayer date with
 * today. It observes verses from an activity-scoped view model and starts today's verse load. It
 * wires the bottom navigation and log-out button, and finally loads two native ads unless ads are
 * turned off in preferences.
 */
package app.ui

import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.launch

import app.ads2.AdManager
import app.dispatch2.ActionDispatcher
import app.bible.support.MultiFunction
import binding.ScreenBinding
import androidx.core.content.ContextCompat as ContextCompatHelper
import common.AdConfig
import core.DatabaseTransactions
import trivia.LoadDailyVerseJob
import trivia.TriviaVerseViewModel
import views.ViewLookup

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PrayerFragment : Fragment() {

    var binding: ScreenBinding? = null

    /**
     * The store and creation extras come from the hosting activity, so every fragment of that
     * activity shares one TriviaVerseViewModel.
     */
    private val viewModel: TriviaVerseViewModel by DatabaseTransactions.createViewModelLazy(
        this,
        TriviaVerseViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        ServiceProvider(this, 0),
    )

    lateinit var btnConfirmPrayer: Button
    private var prayerManager: AdManager? = null
    /** The page's ad manager, set up in onViewCreated (the confirm and home buttons and the bottom navigation show its interstitial). */
    val adManager: AdManager get() = prayerManager!!

    // Looks up a required child view and fails with its resource name when it is missing.
    private inline fun <reified T : View> View.requiredView(id: Int): T =
        ViewLookup.findChildViewById(id, this) as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: android.os.Bundle?,
    ): View {
        val root = inflater.inflate(2131558466, group, false)
        val id_button_log_out_prayer = root.requiredView<MaterialButton>(2131361968)
        val id_bottom_navigation_prayer = root.requiredView<BottomNavigationView>(2131361983)
        // Views fetched without storing the result still fail inflation early with their resource
        // name when the layout lacks them.
        root.requiredView<Button>(2131361997)
        val firstActionButton = root.requiredView<Button>(2131361998)
        val secondActionButton = root.requiredView<Button>(2131362000)
        root.requiredView<ScrollView>(2131362092)
        val headerTextView = root.requiredView<TextView>(2131362112)
        val txt_ref_prayer = root.requiredView<TextView>(2131362241)
        root.requiredView<TextView>(2131362242)
        val verseTextView = root.requiredView<TextView>(2131362282)
        root.requiredView<TextView>(2131362444)
        val chineseNivVerseTextView = root.requiredView<TextView>(2131362445)
        root.requiredView<TextView>(2131362662)

        val layout = root as LinearLayout
        binding = ScreenBinding(
            layout,
            id_button_log_out_prayer,
            id_bottom_navigation_prayer,
            firstActionButton,
            secondActionButton,
            headerTextView,
            txt_ref_prayer,
            verseTextView,
            chineseNivVerseTextView
        )
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views are not kept past the view's life, so later use of binding!! throws instead of
        // touching stale views.
        binding = null
    }

    override fun onViewCreated(view: View, bundle: android.os.Bundle?) {
        super.onViewCreated(view, bundle)

        prayerManager = AdManager(requireContext()).apply { initializeAds() }
        // The confirm button is only checked, not stored, in onCreateView, so it is looked up
        // again here.
        btnConfirmPrayer = view.findViewById<Button>(2131361997)
        // The lazy is read at once, so the ServiceProvider of kind 1 runs here and must yield
        // SharedPreferences.
        val prefs = lazy(ServiceProvider(this, 1)).value as SharedPreferences
        val savedDate = prefs.getString("last_prayer_date", "")
        // Both dates use a four-digit year and two-digit month and day, so equal strings mean the
        // same calendar day; a missing stored date takes the enabled branch.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        if (savedDate == today) {
            btnConfirmPrayer.isEnabled = false
            btnConfirmPrayer.text = getString(2132017617)
            btnConfirmPrayer.backgroundTintList =
                ColorStateList.valueOf(ContextCompatHelper.getColor(requireContext(), 2131100615))
        } else {
            btnConfirmPrayer.isEnabled = true
            btnConfirmPrayer.text = getString(2132017279)
            btnConfirmPrayer.backgroundTintList =
                ColorStateList.valueOf(ContextCompatHelper.getColor(requireContext(), 2131100449))
        }
        btnConfirmPrayer.setOnClickListener(PrayerConfirmListener(this, 0))
        viewModel.verses.observe(viewLifecycleOwner, FunctionObserver(0, MultiFunction(this, 11)))
        val calendar = Calendar.getInstance()
        // Calendar months count from zero, hence the +1; the month is unpadded and the day is
        // padded to two digits, so MONTH 2 with day 7 gives "307" and MONTH 11 with day 25 gives
        // "1225".
        val today2 = String.format("%d%02d", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
        // Launched in the view model's scope, so the load is tied to the view model rather than to
        // this fragment's view.
        viewModel.viewModelScope.launch(block = LoadDailyVerseJob(viewModel, today2))

        // binding was set in onCreateView, which runs before onViewCreated, so it is non-null
        // here.
        with(binding!!) {
            val bottomNav = navigationView as BottomNavigationView
            bottomNav.setOnItemSelectedListener(ActionDispatcher(this@PrayerFragment,  23))
            val btnLogOut = actionButton as MaterialButton
            btnLogOut.setOnClickListener(PrayerConfirmListener(this@PrayerFragment, 1))
        }

        // The configured native ad unit is preferred, with the string resource used when it is
        // null.
        val adUnitId = AdConfig.nativeId ?: requireContext().getString(2132017546)
        val sharedPrefsBanner = requireContext().getSharedPreferences("AppPrefs", 0)
        val shouldShowAds = sharedPrefsBanner.getBoolean("showAds", true)
        // showAds defaults to true; returning here skips only ad loading, because all other setup
        // is already done.
        if (!shouldShowAds) return

        val adLoader = AdLoader.Builder(requireContext(), adUnitId)
            .forNativeAd(AdLoadedListener(0, view))
            .withAdListener(AdFailureListener(0))
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
        // Each loader asks for one ad, and the two loaders differ only in the index given to their
        // load and failure listeners.
        adLoader.loadAds(AdRequest.Builder().build(), 1)
        val adLoader2 = AdLoader.Builder(requireContext(), adUnitId)
            .forNativeAd(AdLoadedListener(1, view))
            .withAdListener(AdFailureListener(1))
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
        adLoader2.loadAds(AdRequest.Builder().build(), 1)
    }
}
