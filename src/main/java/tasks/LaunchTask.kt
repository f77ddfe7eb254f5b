/*
 * Logs a debug line naming the application's package each time execute runs.
 */
package tasks

import android.app.Application
import android.util.Log

/**
 * Run once per process start by BibleApplication.onCreate. Nothing else in the program tells what
 * it does, so it only logs the launch.
 */
class LaunchTask(private val application: Application) {
    fun execute() {
        Log.d("LaunchTask", "Launched " + application.packageName)
    }
}
