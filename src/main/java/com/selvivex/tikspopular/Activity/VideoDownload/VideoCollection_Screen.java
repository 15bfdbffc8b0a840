/*
 * Finds the photos and videos saved in the app's Download folder and shows them in a three-column
 * grid. onCreate binds the views, hides the grid behind the note text, then calls
 * loadDownloadedVideos. That method walks the folder recursively through collectMediaFiles, turns
 * each path into a VideoItem named by getFileNameWithoutExtension, reverses the list and hands it
 * to VideoListAdapter. The item count then picks which native ad layout is shown and whether the
 * note or the grid is visible.
 */
package com.selvivex.tikspopular.Activity.VideoDownload;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvivex.tikspopular.Activity.Header;
import com.selvivex.tikspopular.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import androidx.appcompat.app.AppCompatActivity;
import common.VideoListAdapter;
import app.ads.NativeAdManager;
import app.ads.AppNavigator;
import common.VideoItem;

public class VideoCollection_Screen extends AppCompatActivity {

    /**
     * Scratch list filled by collectMediaFiles; loadDownloadedVideos clears it before each walk so
     * a reload does not duplicate entries.
     */
    private ArrayList<String> filePaths = new ArrayList<>();
    public  ArrayList<VideoItem> videoItems = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView noteText;

    /**
     * Depth-first: a subfolder is searched fully before the files listed after it. The match is a
     * substring test on the whole absolute path. An exception is caught at the level where it was
     * thrown, so paths already added stay in the list.
     */
    public void collectMediaFiles(File dir, ArrayList<String> filePaths) {
        try {
            File[] files;

            files = dir.listFiles();

            for (File fi : files) {
                if (fi.isDirectory()) {
                    collectMediaFiles(fi, filePaths);
                } else {
                    if (fi.getAbsolutePath().contains(".mp4") || fi.getAbsolutePath().contains(".jpg")) {

                        filePaths.add(fi.getAbsolutePath());
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Example: "/x/Download/App/abc.mp4" gives "abc.mp4", then "abc". A name starting with a dot,
     * like ".nomedia", has lastIndex 0 and is returned unchanged. A path without "/" has
     * lastIndexOf -1, so it starts from index 0 and keeps the whole string.
     */
    public String getFileNameWithoutExtension(String filename) {
        // Extract the file name without path
        String fileNameWithExtension = filename.substring(filename.lastIndexOf("/") + 1);

        // Find the index of the last dot in the file name
        int lastIndex = fileNameWithExtension.lastIndexOf(".");

        // If a dot follows the first character, remove it and everything after it
        if (lastIndex > 0) {
            return fileNameWithExtension.substring(0, lastIndex);
        } else {
            // Otherwise return the file name as is
            return fileNameWithExtension;
        }
    }

    public void loadDownloadedVideos() {
        try {
            filePaths.clear();
            videoItems.clear();

            // Same folder that VideoDownload_Screen saves into: the external storage root, then
            // Download, then the app name string.
            File saveDirectory=new File(Environment.getExternalStorageDirectory()+ "/Download/" + getResources().getString(R.string.app_name) + "/");

            collectMediaFiles(new File(saveDirectory.getAbsolutePath()), filePaths);

            for (int i = 0; i < filePaths.size(); i++) {

                String videoPath = filePaths.get(i);
                VideoItem item = new VideoItem();
                item.setName(getFileNameWithoutExtension(videoPath));
                item.setPath(videoPath);
                videoItems.add(item);
            }

            // Reversed so the last-collected path is shown first in the grid.
            Collections.reverse(videoItems);
            VideoListAdapter adapter = new VideoListAdapter(this, videoItems);
            recyclerView.setAdapter(adapter);
            // An empty folder gets the full-size native ad and the note text; otherwise the
            // regular native ad and the grid are shown.
            if (videoItems.size() == 0) {
                NativeAdManager.showFullNativeAd(this, nativeAdLayout, lineLayout);
                noteText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                NativeAdManager.showNativeAd(this, nativeAdLayout, lineLayout);
                noteText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            System.out.println("HHH..." + e.toString());

        }

    }

    /**
     * Ad containers passed to NativeAdManager; onCreate must bind them before loadDownloadedVideos
     * reads them.
     */
    public LinearLayout lineLayout;
    public LinearLayout nativeAdLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppNavigator.setupScreen(this);

        setContentView(R.layout.activity_video_collection__screen);

        lineLayout=findViewById(R.id.llline);
        nativeAdLayout=findViewById(R.id.llnative);

        noteText = findViewById(R.id.txt_note);
        recyclerView = findViewById(R.id.rcy_my_collection);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);

        // Starts with the note shown and the grid hidden; loadDownloadedVideos switches them when
        // at least one file is found.
        noteText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        loadDownloadedVideos();
    }

    @Override
    public void onBackPressed() {
        // Back goes through Header.exitActivity instead of the default finish.
        Header.exitActivity(this);
    }

}
