// Stand-in for the SDK's resource manager (resourcemanager.SadResourceManager): downloads a creative from the ad
// server (through HttpRequester, so the server setting applies) into the module's folder under the app's files.
package com.obrinex.resourcemanager;

import android.content.Context;

import com.ssd.rest.HttpRequester;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.Consumer;

import io.reactivex.schedulers.Schedulers;

public class SadResourceManager {
    private final File folder;

    public SadResourceManager(Context context, String folder) {
        this.folder = new File(context.getFilesDir(), folder);
    }

    public void loadFile(String url, String fileName, SadResourceCallback callback) {
        download(url, fileName, file -> callback.onSuccess(new SadAssetFileEntity(file)), callback::onError);
    }

    public void loadFile(String url, String fileName, OnLoadListener listener) {
        download(url, fileName, listener::onSuccess, listener::onError);
    }

    /** The file:// URL of a stored file, by its name or by a path ending in it. */
    public String getPath(String fileName) {
        return "file://" + file(fileName).getAbsolutePath();
    }

    private File file(String name) {
        return new File(folder, name.substring(name.lastIndexOf('/') + 1));
    }

    private void download(String url, String fileName, Consumer<File> success, Consumer<Throwable> error) {
        Schedulers.io().scheduleDirect(() -> {
            File file = file(fileName);
            try {
                byte[] bytes = HttpRequester.get(url).body().bytes();
                folder.mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
            } catch (Exception e) {
                error.accept(e);
                return;
            }
            success.accept(file);
        });
    }

    public interface OnLoadListener {
        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
