/*
 * Base for native ad views: an AdView that is also an AdSupplier and keeps the layout resource ID
 * it was built with.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AdSupplier

abstract class NativeAdView(activity: Activity, adSpot: AdSpot, val layoutResId: Int) : AdView(activity, adSpot), AdSupplier
