package com.soltazo.sdklibrary.e.g;

/** Stand-in for the JOOX SDK's seek reporter (not served by a registry): counts the seeks done. */
public class SeekCompleteReporter {
    public int seeks;

    public void onSeekComplete(long position) {
        seeks++;
    }
}
