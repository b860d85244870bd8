/*
 * Where a loaded image came from; Batch reports either DISK or NETWORK.
 */
package com.mivaro.mm.callshow.imageloader;

/**
 * 图片来源
 */
enum LoadedFrom {
    MEMORY, DISK, NETWORK
}
