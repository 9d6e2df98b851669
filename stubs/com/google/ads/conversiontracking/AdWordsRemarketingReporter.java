// Stand-in for com.google.ads.conversiontracking.AdWordsRemarketingReporter from Google's AdWords
// conversion tracking jar (googleadwordsconversiontracking), which no Maven registry serves. Each
// report, conversion id and a copy of its custom parameters, is kept in a list that callers and
// tests can read; nothing is sent.
package com.google.ads.conversiontracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdWordsRemarketingReporter {

    /** One report: the conversion id and its custom parameters. */
    public static final class Report {
        public final String conversionId;
        public final Map<String, Object> customParameters;

        Report(String conversionId, Map<String, Object> customParameters) {
            this.conversionId = conversionId;
            this.customParameters = customParameters;
        }
    }

    private static final List<Report> REPORTS = new ArrayList<>();

    private AdWordsRemarketingReporter() {
    }

    public static void reportWithConversionId(Context context, String conversionId, Map<String, Object> customParameters) {
        Map<String, Object> copy = customParameters == null
                ? new HashMap<String, Object>() : new HashMap<>(customParameters);
        synchronized (REPORTS) {
            REPORTS.add(new Report(conversionId, Collections.unmodifiableMap(copy)));
        }
    }
}
