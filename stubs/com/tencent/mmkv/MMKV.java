package com.tencent.mmkv;

/** Stand-in for MMKV (com.tencent:mmkv-static, not served): the JOOX SDK only declares a field of this type. */
public class MMKV {
}
