package com.soltazo.sdklibrary.kernel.dataModel;

/** Stand-in for the JOOX SDK's audio ad (not served by a registry; ads are not rebuilt). */
public class BaseAdInfo {
}
