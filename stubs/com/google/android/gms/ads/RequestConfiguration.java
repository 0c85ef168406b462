/* Stand-in for the Google Mobile Ads SDK (play-services-ads 20.x API), not served here: nothing is fetched. */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Google SDK's class, this stub has no getters, so code under test cannot read back the
 * values it set.
 */
public class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;
    public static final String MAX_AD_CONTENT_RATING_UNSPECIFIED = "";
    public static final String MAX_AD_CONTENT_RATING_G = "G";
    public static final String MAX_AD_CONTENT_RATING_T = "T";

    private final int tagForChildDirectedTreatment;
    private final String maxAdContentRating;
    private final List<String> testDeviceIds;

    private RequestConfiguration(int tagForChildDirectedTreatment, String maxAdContentRating, List<String> testDeviceIds) {
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = testDeviceIds;
    }

    public Builder toBuilder() {
        return new Builder()
                .setTagForChildDirectedTreatment(tagForChildDirectedTreatment)
                .setMaxAdContentRating(maxAdContentRating)
                .setTestDeviceIds(testDeviceIds);
    }

    public static class Builder {
        private int tagForChildDirectedTreatment = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;
        private String maxAdContentRating = MAX_AD_CONTENT_RATING_UNSPECIFIED;
        private List<String> testDeviceIds = new ArrayList<>();

        public Builder setTagForChildDirectedTreatment(int tag) {
            tagForChildDirectedTreatment = tag;
            return this;
        }

        public Builder setMaxAdContentRating(String rating) {
            maxAdContentRating = rating;
            return this;
        }

        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds = new ArrayList<>(ids);
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(tagForChildDirectedTreatment, maxAdContentRating, testDeviceIds);
        }
    }
}
