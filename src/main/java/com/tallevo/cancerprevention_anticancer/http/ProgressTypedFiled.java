/*
 * Wraps a file as a Retrofit body whose writeTo copies it in 4096-byte reads, passing the running
 * byte total to a listener.
 */
package com.tallevo.cancerprevention_anticancer.http;

import com.tallevo.cancerprevention_anticancer.callback.UpLoadProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import retrofit.mime.TypedFile;

/**
 * 自定义用来实现上传文件时显示进度条的文件类型
 */
public class ProgressTypedFiled extends TypedFile
{
    private static final int BUFFER_SIZE = 4096;
    private UpLoadProgressListener progressListener;

    public ProgressTypedFiled(String mimeType, File file, UpLoadProgressListener progressListener)
    {
        super(mimeType, file);
        this.progressListener = progressListener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException
    {
        byte[] buffer = new byte[BUFFER_SIZE];
        FileInputStream in = new FileInputStream(super.file());
        int readBytes = 0;
        long transferred = 0;
        try
        {
            while (((readBytes = in.read(buffer)) != -1))
            {
                transferred += readBytes;
                // Reports before writing: with a 10000-byte file and full reads the listener gets
                // 4096, 8192, 10000. A null listener throws here.
                progressListener.transferred(transferred);
                out.write(buffer, 0, readBytes);
            }
        }
        finally
        {
            // Closes only the file stream, even after a failed write; the output stream belongs to
            // the caller.
            in.close();
        }
    }
}
