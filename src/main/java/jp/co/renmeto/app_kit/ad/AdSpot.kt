package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

/**
 * 広告枠。どの Activity に、どのアドネットワークの、どの種類・サイズの広告を、どの ID で出すかを持つ。
 */
open class AdSpot(
    val enabled: Boolean,
    val targetActivityClass: Class<out Activity>,
    val adNetwork: AdNetwork,
    val adType: AdType,
    val adInfo: AdInfo,
    val publisherID: String,
    val mediaID: String,
    val spotID: String
) : Parcelable {

    /**
     * This constructor always creates an enabled spot.
     */
    constructor(
        targetActivityClass: Class<out Activity>, adNetwork: AdNetwork, adType: AdType,
        adInfo: AdInfo, publisherID: String, mediaID: String, spotID: String
    ) : this(true, targetActivityClass, adNetwork, adType, adInfo, publisherID, mediaID, spotID)

    /**
     * Network-specific format tag (e.g. Five's CUSTOM_LAYOUT or IN_FEED).
     */
    var infoTag: Any? = null

    /**
     * 広告全体、この枠、そのアドネットワークがすべて有効なときだけ true
     */
    val adEnabled: Boolean
        get() = Ad.enabled && enabled && adNetwork.enabled

    /**
     * テスト用のスポット ID (アドネットワークが決める)
     */
    val testSpotID: String
        get() = adNetwork.testSpotIDWith(spotID, adType)

    /**
     * デバッグビルドではテスト用、リリースビルドでは本番用のスポット ID
     */
    val environmentalSpotID: String
        get() = if (Ad.isDebug) testSpotID else spotID

    fun createAdService(activity: Activity): AdService = adNetwork.createAdService(activity, this)

    fun createAdView(activity: Activity): AdView = adNetwork.createAdView(activity, this)

    fun createNativeAdView(activity: Activity, layoutResId: Int): NativeAdView =
        adNetwork.createNativeAdView(activity, this, layoutResId)

    override fun toString(): String = "${adNetwork.name} ${adType.romajiValue} ${adInfo.width}x${adInfo.height} $spotID"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeString(targetActivityClass.name)
        dest.writeString(adNetwork.name)
        dest.writeString(adType.name)
        dest.writeIntArray(intArrayOf(adInfo.width, adInfo.height, if (adInfo.isAdaptive) 1 else 0, if (adInfo.isPreload) 1 else 0))
        dest.writeString(publisherID)
        dest.writeString(mediaID)
        dest.writeString(spotID)
    }

    class InvalidAdSpotException(message: String) : Exception(message)

    companion object {
        /**
         * 広告を出さない枠
         */
        val nullAdSpot: AdSpot = AdSpot(false, Activity::class.java, NullAdNetwork(), AdType.BANNER, AdInfo(0, 0, false, false), "", "", "")

        /**
         * The network is looked up by name among the registered ones; an unregistered one gives a
         * disabled spot of NullAdNetwork.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdSpot> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): AdSpot {
                val enabled = source.readInt() == 1
                val targetActivityClass = Class.forName(source.readString()!!) as Class<out Activity>
                val adNetwork = Ad.getAdNetwork(source.readString()!!)
                val adType = AdType.valueOf(source.readString()!!)
                val info = source.createIntArray()!!
                val adInfo = AdInfo(info[0], info[1], info[2] == 1, info[3] == 1)
                return AdSpot(enabled && adNetwork != null, targetActivityClass, adNetwork ?: NullAdNetwork(), adType, adInfo,
                    source.readString()!!, source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<AdSpot?> = arrayOfNulls(size)
        }
    }
}
