package com.mivaro.mm.callshow.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.mivaro.mm.callshow.MmengActivity;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.util.CallShowHelper;

import java.io.File;

public class MmengStyleListActivity extends MmengActivity {
    private GridView styleGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_list);
        styleGridView = (GridView) findViewById(R.id.style_list_gridview);
        // This call does not fill the grid.
        loadStyleFiles();
    }

    /**
     * 从样式文件夹中加载文件，文件夹不存在时返回null
     */
    private File[] loadStyleFiles() {
        File[] files;
        ZipFileFilter filter = new ZipFileFilter(this);
        String styleDirPath = CallShowHelper.getStyleDirectory(this);
        File styleDir = new File(styleDirPath);
        // A missing style folder gives null, not an empty array.
        if (!styleDir.exists()) {
            return null;
        }
        // listFiles also returns null when the path is not a readable directory, and an empty
        // array for an empty folder. Callers must handle both cases.
        files = styleDir.listFiles(filter);
        return files;
    }
}
