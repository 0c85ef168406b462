/*
 * Forwards each lifecycle step first to every registered network, then once for each registered
 * spot whose target class this activity is an instance of, so a spot targeting a base class also
 * fires in its subclasses. Starting steps run after super and ending steps before it, so networks
 * see the activity while it is still in its earlier state.
 */
package jp.co.renmeto.app_kit.ad

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

/**
 * 広告を出す Activity の基底クラス。ライフサイクルを登録済みのアドネットワークと、この Activity を対象とする広告枠に伝える。
 */
abstract class AdActivity : AppCompatActivity() {
    private fun dispatch(onNetwork: (AdNetwork) -> Unit, onSpot: (AdNetwork, AdSpot) -> Unit) {
        Ad.adNetworks.forEach(onNetwork)
        // filter copies the matching spots into a new list before any call runs.
        Ad.adSpots.filter { it.targetActivityClass.isInstance(this) }.forEach { onSpot(it.adNetwork, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dispatch({ it.activityOnCreate(this) }, { network, spot -> network.activityOnCreate(this, spot) })
    }

    override fun onStart() {
        super.onStart()
        dispatch({ it.activityOnStart(this) }, { network, spot -> network.activityOnStart(this, spot) })
    }

    override fun onResume() {
        super.onResume()
        dispatch({ it.activityOnResume(this) }, { network, spot -> network.activityOnResume(this, spot) })
    }

    override fun onPause() {
        dispatch({ it.activityOnPause(this) }, { network, spot -> network.activityOnPause(this, spot) })
        super.onPause()
    }

    override fun onStop() {
        dispatch({ it.activityOnStop(this) }, { network, spot -> network.activityOnStop(this, spot) })
        super.onStop()
    }

    override fun onDestroy() {
        dispatch({ it.activityOnDestroy(this) }, { network, spot -> network.activityOnDestroy(this, spot) })
        super.onDestroy()
    }
}
