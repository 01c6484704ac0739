package com.alvitra.skeleton.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Files on local storage.
 */
public class FileUtils {

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Deletes the file at the path; true when it is gone (also when it never existed), false for
     * a directory or a file that can't be deleted.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        return file.isFile() && file.delete();
    }

    /**
     * The files directly in the directory, subdirectories left out; null when the path is no
     * directory.
     */
    public static List<File> listFilesInDir(String dirPath) {
        if (dirPath == null) {
            return null;
        }
        File[] children = new File(dirPath).listFiles();
        if (children == null) {
            return null;
        }
        List<File> files = new ArrayList<>();
        for (File child : children) {
            if (child.isFile()) {
                files.add(child);
            }
        }
        return files;
    }
}
