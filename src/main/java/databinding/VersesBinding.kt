/*
 * Binds the verse reader screen. The constructor takes the root and every fixed view. The
 * selection bar's share, action and note buttons and the highlight colour views are looked up by
 * id while the binding is built. getRoot and selectionBar return views the binding already holds.
 */
package databinding

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.obtarel.masaaibible.R

/**
 * View binding of layout fragment_verses. viewPagerProgress is the bar of actions on the selected verses
 * (hidden at start and whenever the selection is cleared); its buttons and the 20 highlight colours are
 * found in it by id.
 */
class VersesBinding(
    val rootContainer: ConstraintLayout,
    val adsPlaceholder: ViewGroup,
    val backBtn: View,
    val menuButton: View,
    val audioButton: View,
    val viewPagerProgress: View,
    val toolbarTitle: TextView,
    val darkView: View,
    val yellowView: View,
    val redView: View,
    val blueView: View,
    val purpleView: View,
    val orangeView: View,
    val grayView: View,
    val darkView1: View,
    val yellowView1: View,
    val redView1: View,
    val blueView1: View,
    val purpleView1: View,
    val orangeView1: View,
    val grayView1: View,
    val colorIndicator: View,
    val View1: View,
    val View2: View,
    val View3: View,
    val View4: View,
    val View5: View,
    val imageButton: View,
    val colorIndicator1: View,
    val songList: View,
    val speakSong: View,
    val imageButton2: View,
    val speakButton: View,
    val imageButton3: View,
) : ViewBinding {
    /**
     * Another name for viewPagerProgress, read each time it is accessed.
     */
    val selectionBar: View get() = viewPagerProgress
    /**
     * These lookups start at rootContainer, so they search the whole layout, not just the bar.
     * They run once, in declaration order, after the constructor parameters are stored. Each is
     * declared as a non-null View, so a missing id throws NullPointerException while the binding
     * is constructed.
     */
    val shareButton: View = rootContainer.findViewById(R.id.shareButton)
    val shareAltButton: View = rootContainer.findViewById(R.id.shareAltButton)
    val actionButton: View = rootContainer.findViewById(R.id.actionButton)
    val noteButton: View = rootContainer.findViewById(R.id.noteButton)
    /**
     * Twenty colour swatches, from Yellow through LightSeaGreen, each looked up once; a layout
     * missing any one of them makes construction fail.
     */
    val colorYellow: View = rootContainer.findViewById(R.id.colorYellow)
    val colorLightGreen: View = rootContainer.findViewById(R.id.colorLightGreen)
    val colorLightBlue: View = rootContainer.findViewById(R.id.colorLightBlue)
    val colorLightPink: View = rootContainer.findViewById(R.id.colorLightPink)
    val colorMediumPurple: View = rootContainer.findViewById(R.id.colorMediumPurple)
    val colorOrange: View = rootContainer.findViewById(R.id.colorOrange)
    val colorPink: View = rootContainer.findViewById(R.id.colorPink)
    val colorCyan: View = rootContainer.findViewById(R.id.colorCyan)
    val colorTomato: View = rootContainer.findViewById(R.id.colorTomato)
    val colorTurquoise: View = rootContainer.findViewById(R.id.colorTurquoise)
    val colorGold: View = rootContainer.findViewById(R.id.colorGold)
    val colorAquamarine: View = rootContainer.findViewById(R.id.colorAquamarine)
    val colorCrimson: View = rootContainer.findViewById(R.id.colorCrimson)
    val colorBlueViolet: View = rootContainer.findViewById(R.id.colorBlueViolet)
    val colorOrangeRed: View = rootContainer.findViewById(R.id.colorOrangeRed)
    val colorLimeGreen: View = rootContainer.findViewById(R.id.colorLimeGreen)
    val colorSpringGreen: View = rootContainer.findViewById(R.id.colorSpringGreen)
    val colorMediumOrchid: View = rootContainer.findViewById(R.id.colorMediumOrchid)
    val colorPeachPuff: View = rootContainer.findViewById(R.id.colorPeachPuff)
    val colorLightSeaGreen: View = rootContainer.findViewById(R.id.colorLightSeaGreen)

    /**
     * Returns rootContainer, the same ConstraintLayout that the lookups above search.
     */
    override fun getRoot(): ConstraintLayout = rootContainer
}
