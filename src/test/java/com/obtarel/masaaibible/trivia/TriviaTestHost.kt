package com.obtarel.masaaibible.trivia

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.NavHostFragment
import app.ads2.AdManager
import app.billing.BillingManager
import app.game.GameViewModel
import app.game.MainViewModel
import app.game.ShopViewModel
import com.obtarel.masaaibible.trivia.data.database.BibleTriviaDatabase
import data.GameRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.robolectric.Shadows.shadowOf

/**
 * Hosts the trivia screens in the app's navigation graph, opened at the destination of extra "start", with the
 * view models built from the app's own classes (MainActivity's view-model factory does this in the app).
 */
class TriviaTestHost : AppCompatActivity() {
    lateinit var navHost: NavHostFragment

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory by lazy {
        val database = BibleTriviaDatabase.getInstance(applicationContext)
        val repository = GameRepository(database.triviaDao(), database.triviaDao(), database.triviaDao())
        val adManager = AdManager(applicationContext)
        val billing = BillingManager(applicationContext, CoroutineScope(Dispatchers.Main.immediate))
        viewModelFactory {
            initializer { GameViewModel(repository, adManager, billing) }
            initializer { MainViewModel(repository, adManager) }
            initializer { ShopViewModel(repository, adManager, billing, applicationContext) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_MasaaiBible)
        super.onCreate(savedInstanceState)
        setContentView(FragmentContainerView(this).apply { id = R.id.nav_host_fragment_container })
        navHost = NavHostFragment()
        supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_container, navHost)
            .setPrimaryNavigationFragment(navHost).commitNow()
        val controller = navHost.navController
        controller.graph = controller.navInflater.inflate(R.navigation.nav_graph)
            .apply { setStartDestination(intent.getIntExtra("start", R.id.startFragment)) }
    }
}

/** Runs the main looper until [done] holds (Room answers from its own threads), for at most 5 s. */
fun idleUntil(done: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("not reached in 5 s")
}

/** The texts shown under [view], in order. */
fun textsIn(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
    else -> emptyList()
}

/** The view under [view] that shows [text]; for an answer option, the clickable row around it. */
fun viewWithText(view: View, text: String): View? = when {
    view is TextView && view.text.toString() == text -> (view.parent as? View)?.takeIf { it.hasOnClickListeners() } ?: view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
    else -> null
}
