/*
 * Describes one house ad as an id plus lists of medium-rectangle and large-banner creatives. The
 * companion factories build YouTube ads with exactly one web creative in each list. Both creatives
 * open the same YouTube URL and use drawables named from the id plus a size suffix.
 */
package jp.co.renmeto.quiz_kit.ad

import android.content.Context
import android.net.Uri
import jp.co.renmeto.quiz_kit.util.ScreenHelper

open class HouseAd(val id: String, val mediumRectangleCreatives: List<HouseAdCreative>, val largeBannerCreatives: List<HouseAdCreative>) {

    companion object {
        /**
         * The videoId goes into the /channel/ path, so it must be a channel id. An id of "foo"
         * looks up the drawables "foo_300x250" and "foo_728x90".
         */
        fun createChannelYouTubeHouseAd(context: Context, id: String, videoId: String) : HouseAd {
            val mediumCreative =  WebHouseAdCreative(
                    id,
                    Uri.parse("https://www.youtube.com/channel/$videoId"),
                    ScreenHelper.getDrawableResIdNoThrow(context, "${id}_300x250"))
            val largeCreative =  WebHouseAdCreative(
                    id,
                    Uri.parse("https://www.youtube.com/channel/$videoId"),
                    ScreenHelper.getDrawableResIdNoThrow(context, "${id}_728x90"))
            return HouseAd(id, listOf(mediumCreative), listOf(largeCreative))
        }

        /**
         * Same as the channel factory, except the URL takes the form watch?v=<videoId> and opens a
         * single video.
         */
        fun createVideoYouTubeHouseAd(context: Context, id: String, videoId: String): HouseAd {
            val mediumCreative =  WebHouseAdCreative(
                    id,
                    Uri.parse("https://www.youtube.com/watch?v=$videoId"),
                    ScreenHelper.getDrawableResIdNoThrow(context, "${id}_300x250"))
            val largeCreative =  WebHouseAdCreative(
                    id,
                    Uri.parse("https://www.youtube.com/watch?v=$videoId"),
                    ScreenHelper.getDrawableResIdNoThrow(context, "${id}_728x90"))
            return HouseAd(id, listOf(mediumCreative), listOf(largeCreative))
        }

    }
}
