package com.calvomex;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class ZipFileUtils {

    /**
     * Extracts the whole archive into fileExTract. A ZipException is printed and swallowed, so
     * callers cannot tell extraction failed; extractAllZipFile behaves identically.
     */
    public static void zipFile(String fileRead, String fileExTract) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(fileRead);
            zipFile.extractAll(fileExTract);
        } catch (ZipException e) {
            e.printStackTrace();
        }
    }

    public static void extractAllZipFile(String fileRead, String fileExTract) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(fileRead);
            zipFile.extractAll(fileExTract);
        } catch (ZipException e) {
            e.printStackTrace();
        }
    }
}
