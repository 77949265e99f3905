// Stand-in for GalleryFinal (cn.finalteam.galleryfinal): picks one picture. The gallery is a
// dialog listing the image files under the device's Pictures folder and the app's own Pictures
// folder, newest first; the one tapped is handed back, and the failure callback answers when
// there are none.
package cn.finalteam.galleryfinal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class GalleryFinal {

    private static CoreConfig coreConfig;

    public interface OnHanlderResultCallback {

        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /**
     * This stub ignores the config argument and shows a plain list dialog, unlike GalleryFinal,
     * which opens its own picker screen and applies the FunctionConfig it is given, so no crop,
     * edit or other function settings take effect here.
     */
    public static void openGallerySingle(final int requestCode, FunctionConfig config,
                                         final OnHanlderResultCallback callback) {
        final CoreConfig core = coreConfig;
        if (core == null || core.context == null) {
            if (callback != null) {
                callback.onHanlderFailure(requestCode, "GalleryFinal is not initialised");
            }
            return;
        }
        final Context context = core.context;
        final List<File> pictures = findPictures(context);
        if (pictures.isEmpty()) {
            if (callback != null) {
                callback.onHanlderFailure(requestCode, "没有找到图片");
            }
            return;
        }
        new AlertDialog.Builder(context)
                .setAdapter(new PictureAdapter(core, pictures), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PhotoInfo photo = new PhotoInfo();
                        photo.setPhotoPath(pictures.get(which).getAbsolutePath());
                        List<PhotoInfo> result = new ArrayList<>();
                        result.add(photo);
                        if (callback != null) {
                            callback.onHanlderSuccess(requestCode, result);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static List<File> findPictures(Context context) {
        List<File> pictures = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), pictures, 0);
        collect(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), pictures, 0);
        Collections.sort(pictures, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return pictures;
    }

    /** Adds the image files in the folder and its subfolders, a few levels down. */
    private static void collect(File folder, List<File> pictures, int depth) {
        File[] files = folder == null || depth > 3 ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, pictures, depth + 1);
            } else if (isImage(file.getName()) && !pictures.contains(file)) {
                pictures.add(file);
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".webp") || lower.endsWith(".bmp");
    }

    /** A row per picture: its thumbnail, drawn by the app's loader, and its file name. */
    private static class PictureAdapter extends BaseAdapter {

        private final CoreConfig core;
        private final List<File> pictures;

        PictureAdapter(CoreConfig core, List<File> pictures) {
            this.core = core;
            this.pictures = pictures;
        }

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                    context.getResources().getDisplayMetrics());
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(size / 4, size / 8, size / 4, size / 8);
                ImageView thumbnail = new ImageView(context);
                thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumbnail, new LinearLayout.LayoutParams(size, size));
                TextView name = new TextView(context);
                name.setPadding(size / 4, 0, 0, 0);
                row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            File picture = pictures.get(position);
            ImageView thumbnail = (ImageView) row.getChildAt(0);
            thumbnail.setImageDrawable(null);
            if (core.imageLoader != null) {
                core.imageLoader.displayImage(core.context, picture.getAbsolutePath(), thumbnail);
            }
            ((TextView) row.getChildAt(1)).setText(picture.getName());
            return row;
        }
    }
}
