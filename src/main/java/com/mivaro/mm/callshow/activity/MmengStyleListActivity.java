/*
 * Shows the names of the files in the style directory that pass ZipFileFilter in a plain grid. If
 * the directory is missing, the grid gets an empty list.
 */
package com.mivaro.mm.callshow.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.mivaro.mm.callshow.MmengActivity;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.util.CallShowHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MmengStyleListActivity extends MmengActivity {
    private GridView styleGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_list);
        styleGridView = (GridView) findViewById(R.id.style_list_gridview);
        // 文件名显示在网格中，文件夹不存在时网格为空
        List<String> names = new ArrayList<String>();
        File[] files = loadStyleFiles();
        if (files != null) {
            for (File file : files) {
                names.add(file.getName());
            }
        }
        // simple_list_item_1 is a single-TextView layout, so each cell shows only the file name
        // string.
        styleGridView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    /**
     * 从样式文件夹中加载文件，文件夹不存在时返回null
     */
    private File[] loadStyleFiles() {
        ZipFileFilter filter = new ZipFileFilter(this);
        String styleDirPath = CallShowHelper.getStyleDirectory(this);
        File styleDir = new File(styleDirPath);
        // A missing directory returns null. listFiles itself also returns null when the path is
        // not a directory or cannot be read, and onCreate handles that the same way.
        if (!styleDir.exists()) {
            return null;
        }
        return styleDir.listFiles(filter);
    }
}
