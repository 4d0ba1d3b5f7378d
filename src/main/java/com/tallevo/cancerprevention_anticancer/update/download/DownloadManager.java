package com.tallevo.cancerprevention_anticancer.update.download;

import android.os.Handler;
import android.os.Looper;

import com.tallevo.cancerprevention_anticancer.update.download.net.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloads a URL to a file on a worker thread, one task per URL, and reports progress to a
 * DownloadListener on the main thread.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final Map<String, Future<?>> tasks = new HashMap<String, Future<?>>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public synchronized boolean isDownloading(String url) {
        Future<?> task = tasks.get(url);
        return task != null && !task.isDone();
    }

    /** Starts the download unless this URL is already being downloaded. */
    public synchronized void start(String url, String filePath, DownloadListener listener) {
        if (url == null || filePath == null || isDownloading(url)) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        tasks.put(url, executor.submit(new Task(url, filePath, listener)));
    }

    /** Cancels a running download of this URL and starts it again from the beginning. */
    public synchronized void restart(String url, String filePath, DownloadListener listener) {
        Future<?> task = tasks.remove(url);
        if (task != null) {
            task.cancel(true);
        }
        start(url, filePath, listener);
    }

    /** Cancels every running download. */
    public synchronized void shutdown() {
        for (Future<?> task : tasks.values()) {
            task.cancel(true);
        }
        tasks.clear();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    private class Task implements Runnable {
        private final String url;
        private final String filePath;
        private final DownloadListener listener;

        Task(String url, String filePath, DownloadListener listener) {
            this.url = url;
            this.filePath = filePath;
            this.listener = listener;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() / 100 != 2) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode());
                }
                int total = connection.getContentLength();
                File file = new File(filePath);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int current = 0;
                    int read;
                    progress(0, 0, total);
                    while ((read = in.read(buffer)) != -1) {
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        out.write(buffer, 0, read);
                        current += read;
                        progress(total > 0 ? current * 100f / total : 0, current, total);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish();
                    }
                });
            } catch (final Exception e) {
                if (!Thread.currentThread().isInterrupted()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(String.valueOf(e.getMessage()));
                        }
                    });
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void progress(final float percent, final int current, final int total) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(percent, current, total);
                }
            });
        }
    }
}
