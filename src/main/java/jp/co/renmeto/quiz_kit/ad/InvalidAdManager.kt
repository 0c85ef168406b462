package jp.co.renmeto.quiz_kit.ad

import android.app.Application

/**
 * Ad管理　広告無効時（ネットワークを登録せず、全ての広告枠はAdSpot.nullAdSpotのまま）
 */
class InvalidAdManager(application: Application) : AdManager(application)
