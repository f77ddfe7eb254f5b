package app.compat

import M1.f_2
import android.view.View
import androidx.core.view.E0_2
import androidx.core.view.u_2
import d1.i_2
import app.compat.a_2
import app.compat.c_2

/**
 * Listener for window insets and provider of a registry-backed c_2 instance.
 */
class InsetsListener : f_2, u_2
{
    override fun c(container: i_2): Any
    {
        // Lazily create the shared registry, once per process
        var registrar = CompatDelegate.instance
        if (registrar == null)
        {
            synchronized(CompatDelegate::class.java)
            {
                // Read again under the lock, since another thread may have created the registry
                // between the first check and acquiring the lock.
                registrar = CompatDelegate.instance
                if (registrar == null)
                {
                    registrar = CompatDelegate(0)
                    CompatDelegate.instance = registrar
                }
            }
        }
        return c_2(container.q(a_2::class.java), registrar)
    }

    override fun onApplyWindowInsets(view: View, insets: E0_2): E0_2
    {
        val bars = insets.a.f(519)
        view.setPadding(bars.a, bars.b, bars.c, bars.d)
        // Insets are returned as received, so they are passed on unchanged.
        return insets
    }
}
