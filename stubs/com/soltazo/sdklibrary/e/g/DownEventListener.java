package com.soltazo.sdklibrary.e.g;

/** Stand-in for the JOOX SDK's download event reporter (not served by a registry); reports nothing. */
public class DownEventListener {
}
