package com.calvomex;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class ZipFileUtils {

    /**
     * Extracts the whole archive into fileExTract. Returns false when a ZipException is thrown,
     * so callers can tell extraction failed; extractAllZipFile behaves identically.
     */
    public static boolean zipFile(String fileRead, String fileExTract) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(fileRead);
            zipFile.extractAll(fileExTract);
            return true;
        } catch (ZipException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean extractAllZipFile(String fileRead, String fileExTract) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(fileRead);
            zipFile.extractAll(fileExTract);
            return true;
        } catch (ZipException e) {
            e.printStackTrace();
            return false;
        }
    }
}
