/*
 * Inflates the achievement card layout into itself and keeps its five child views in fields, so
 * the stats screen can set icon, texts, check mark and status directly.
 */
package trivia.game

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView

class AchievementCardView(context: Context) : MaterialCardView(context, null, 0) {
    val checkView: ImageView
    val descriptionView: TextView
    val iconView: ImageView
    val statusView: TextView
    val titleView: TextView

    init {
        // attachToRoot is true, so the inflated views become children of this card, which the
        // findViewById calls below then search.
        LayoutInflater.from(context).inflate(2131558483, this, true)
        iconView = findViewById(2131361847)
        titleView = findViewById(2131361849)
        descriptionView = findViewById(2131361846)
        statusView = findViewById(2131361848)
        checkView = findViewById(2131362655)
    }
}
