/*
 * Base class of Singer; holds a private openId with no accessors.
 */
package com.soltazo.sdklibrary.kernel.dataModel;

/**
 * 用户的基本信息
 */

public class BaseUser {
    private String openId;
}
