/*
 * componentManager creates the ServiceLocator lazily, on the first generatedComponent call or in
 * onCreate, and onCreate copies its billing manager into BibleApplication before the superclass
 * onCreate runs.
 */
package app.ui

import android.app.Application
import com.obtarel.masaaibible.BibleApplication
import components.ComponentHolder
import inject.module.ContextHolder

/**
 * BibleApplication's base: holds the singleton component, built on first use, and sets the
 * application's injected fields from it before BibleApplication.onCreate reads them.
 */
abstract class BaseApplication : Application(), ComponentHolder {

    private val componentManager: ServiceLocator by lazy { ServiceLocator(ContextHolder(this)) }
    private var injected = false

    final override fun generatedComponent(): Any = componentManager

    override fun onCreate() {
        // The injected flag keeps the billing manager from being set a second time.
        if (!injected) {
            injected = true
            (this as BibleApplication).billingManager = componentManager.billingManagerProvider.get()
        }
        super.onCreate()
    }
}
