package com.ralvalor.testing;

import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stands in for Android's ParcelFileDescriptor.dup(FileDescriptor) (fcntl F_DUPFD_CLOEXEC): a new
 * descriptor on the same open file, at the same offset. Robolectric's own dup copies the file into
 * a temporary one by reading it, which fails on a write-only descriptor and never writes back.
 * Here the file is reopened through /proc/self/fd (Linux), read-only or read-write as it was open.
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowDupParcelFileDescriptor extends ShadowParcelFileDescriptor {

    @Implementation
    protected static ParcelFileDescriptor dup(FileDescriptor orig) throws IOException {
        int fd;
        try {
            Field field = FileDescriptor.class.getDeclaredField("fd");
            field.setAccessible(true);
            fd = field.getInt(orig);
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
        long pos = 0;
        int flags = 0;
        for (String line : Files.readAllLines(Paths.get("/proc/self/fdinfo/" + fd))) {
            String[] kv = line.split(":\\s*");
            if (kv[0].equals("pos")) {
                pos = Long.parseLong(kv[1].trim());
            } else if (kv[0].equals("flags")) {
                flags = Integer.parseInt(kv[1].trim(), 8);
            }
        }
        RandomAccessFile file = new RandomAccessFile("/proc/self/fd/" + fd, (flags & 3) == 0 ? "r" : "rw");
        file.seek(pos);
        return new ParcelFileDescriptor(file.getFD());
    }
}
