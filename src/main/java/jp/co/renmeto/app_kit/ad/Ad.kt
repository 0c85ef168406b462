/*
 * Holds the global ad registry: networks registered by name, spots parsed from configuration
 * strings and tied to a network, and the global enabled and debug flags. AdActivity reads
 * adNetworks and adSpots to forward lifecycle events, and AdSpot reads enabled and isDebug. A
 * network must be registered before registerAdSpot is called for its name, and adSpotCreated is
 * called after all spots.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * アドネットワークと広告枠の登録先。
 *
 * 広告枠の文字列は "<ネットワーク名>[,<幅>x<高さ>][,adaptive][,preload]:<スポットID>"。
 * 例: "AdMob,320x50,adaptive:ca-app-pub-xxxx/yyyy"。空文字列は広告を出さない枠 (nullAdSpot) になる。
 */
object Ad {
    /**
     * 広告全体の有効・無効
     */
    var enabled: Boolean = false

    /**
     * 登録順のアドネットワーク
     */
    val adNetworks = ArrayList<AdNetwork>()

    /**
     * 登録された広告枠。AdActivity がライフサイクルを伝える先になる。
     */
    val adSpots = ArrayList<AdSpot>()

    /**
     * デバッグビルド (debuggable) なら true。adSpotCreated で決まる。
     */
    var isDebug: Boolean = false
        private set

    /**
     * ネットワークは名前ごとに一つ。同じ名前の登録 (Application が作り直されたときなど) は、前のネットワークとその広告枠を置き換える。
     */
    fun registerNetwork(adNetwork: AdNetwork) {
        // Removing the old network's spots keeps adSpots free of spots whose network is no longer
        // registered.
        adNetworks.removeAll { it.name == adNetwork.name }
        adSpots.removeAll { it.adNetwork.name == adNetwork.name }
        adNetworks.add(adNetwork)
    }

    /**
     * @param name AdNetwork.name (例: "AdMob", "Five")
     */
    fun getAdNetwork(name: String): AdNetwork? = adNetworks.firstOrNull { it.name == name }

    /**
     * 広告枠の文字列からアドネットワークの広告枠を作って登録する。
     * 未登録のネットワーク名なら nullAdSpot を返す。
     */
    @Throws(AdSpot.InvalidAdSpotException::class)
    fun registerAdSpot(targetActivityClass: Class<out Activity>, adSpotName: String, adType: AdType): AdSpot {
        // nullAdSpot is returned without being added to adSpots. Its target class is Activity, so
        // adding it would match every AdActivity.
        if (adSpotName.isEmpty()) return AdSpot.nullAdSpot
        val head = adSpotName.substringBefore(":").split(",")
        val spotID = adSpotName.substringAfter(":", "")
        val adNetwork = getAdNetwork(head[0]) ?: return AdSpot.nullAdSpot
        // Example: "AdMob,300x250,preload:abc" gives head ["AdMob", "300x250", "preload"], spotID
        // "abc" and AdInfo(300, 250, false, true). With no size part the size is 320x50, and with
        // no ":" the spot ID is empty.
        val size = head.drop(1).firstOrNull { it.contains("x") }?.split("x")
        val adInfo = AdInfo(
            size?.get(0)?.toIntOrNull() ?: 320,
            size?.get(1)?.toIntOrNull() ?: 50,
            head.contains("adaptive"),
            head.contains("preload")
        )
        return adNetwork.createSpot(targetActivityClass, adType, adInfo, spotID).also { adSpots.add(it) }
    }

    /**
     * すべての広告枠を登録し終えたら呼ぶ。
     */
    fun adSpotCreated(context: Context) {
        // isDebug is set before the networks are told, so environmentalSpotID already reflects the
        // build type when they read it.
        isDebug = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        adNetworks.forEach { it.onAdSpotCreated(context) }
    }
}
