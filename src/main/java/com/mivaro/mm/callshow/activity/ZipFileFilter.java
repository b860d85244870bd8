/*
 * Accepts only files whose names end in ".zip", for directory listings.
 */
package com.mivaro.mm.callshow.activity;

import java.io.File;
import java.io.FileFilter;

class ZipFileFilter implements FileFilter{
	
	final MmengStyleListActivity activity;

	ZipFileFilter(MmengStyleListActivity activity) {
		this.activity = activity;
	}

    @Override
    public boolean accept(File pathname) {
        // The match is case-sensitive: "theme.zip" passes, while "theme.ZIP" and a directory named
        // "x" do not.
        return pathname.getName().endsWith(".zip");
    }
    
}
